/*
 * Continue-watching row for one media progress entry. bind copies the entry's media details into
 * observable fields for the layout, asks BookmarkModel whether the media has a bookmark, and turns
 * the progress fraction into a percentage. download forwards the bound media to the listener, so
 * bind must run first.
 */
package app.viewholder;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.content.BookmarkModel;
import app.databinding.ContinueWatchingAudioBinding2;
import app.feed2.CategoryFeedAdapter.FeedItem;

import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.TimeFormatter;

public class MediaProgressViewHolder extends RecyclerView.ViewHolder {
    public final ObservableField<String> image = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> showTitle = new ObservableField<>();
    public final ObservableField<Media> media = new ObservableField<>();
    public final ObservableBoolean isSavedToOffline = new ObservableBoolean();
    public final ObservableField<Integer> progress = new ObservableField<>();
    public final ObservableField<String> durationText = new ObservableField<>();
    public final ObservableBoolean hasProgress = new ObservableBoolean();
    public final ObservableBoolean isSelected = new ObservableBoolean();
    private ItemActionListener listener;

    public MediaProgressViewHolder(ContinueWatchingAudioBinding2 binding, ItemActionListener listener) {
        super(binding.getRoot());
        binding.setViewModel(this);
        this.listener = listener;
    }

    public void bind(FeedItem item) {
        MediaProgressWrapper mediaProgress = item.getMediaProgress();
        image.set(mediaProgress.getMedia().getImage());
        title.set(mediaProgress.getMedia().getTitle());
        showTitle.set(mediaProgress.getMedia().getShowTitle());
        media.set(mediaProgress.getMedia());
        // This flag comes from BookmarkModel.hasMediaBookmark, not from anything in the FeedItem.
        isSavedToOffline.set(BookmarkModel.hasMediaBookmark(mediaProgress.getMedia()));
        // progress is a fraction; a small non-zero value is shown as at least 5%
        int progressValue = Math.round(mediaProgress.getProgress().floatValue() * 100.0F);
        // Examples: 0.03 becomes 3 and is shown as 5; 0.004 rounds to 0 and stays 0; 0.5 becomes
        // 50.
        progress.set(progressValue > 0 && progressValue < 5 ? 5 : progressValue);
        // The duration is multiplied by 1000 before formatting, the same way BookmarkViewHolder
        // does it.
        durationText.set(TimeFormatter.formatDuration(media.get().getDuration() * 1000));
        // hasProgress reads the media's own progress, not the wrapper fraction used above, so the
        // bar's value and its visibility come from different sources.
        hasProgress.set(media.get().getProgress() > 0);
        isSelected.set(item.isSelected());
    }

    public void download() {
        listener.download(media.get());
    }
}
