/*
 * Base continue-watching row. bind fills the title, show title, image and media from a
 * MediaProgressWrapper, and sets isExpanded from whether BookmarkModel has a bookmark for the
 * media. It also converts the progress fraction to a percentage and raises small non-zero values
 * to 5. Clicking the item calls unsave on the listener and flips isExpanded locally.
 */
package app.viewholder;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.content.BookmarkModel;

import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;

public class MediaViewHolder extends RecyclerView.ViewHolder {
    public final ObservableField<String> image = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> showTitle = new ObservableField<>();
    public final ObservableField<Media> media = new ObservableField<>();
    public final ObservableBoolean isExpanded = new ObservableBoolean();
    public final ObservableField<Integer> progress = new ObservableField<>();
    private ItemActionListener listener;

    public MediaViewHolder(View v, ItemActionListener listener) {
        super(v);
        this.listener = listener;
    }

    public void bind(MediaProgressWrapper mediaProgress) {
        image.set(mediaProgress.getMedia().getImage());
        title.set(mediaProgress.getMedia().getTitle());
        showTitle.set(mediaProgress.getMedia().getShowTitle());
        media.set(mediaProgress.getMedia());
        isExpanded.set(BookmarkModel.hasMediaBookmark(mediaProgress.getMedia()));
        // progress is a fraction; a small non-zero value is shown as at least 5%
        int progress = Math.round(mediaProgress.getProgress().floatValue() * 100.0F);
        // Examples: a fraction of 0.02 becomes 2 and is shown as 5; 0.8 becomes 80.
        this.progress.set(progress > 0 && progress < 5 ? 5 : progress);
    }

    public void onItemClick() {
        listener.unsave(media.get());
        // The flag is flipped right away, without waiting for any result from the listener.
        isExpanded.set(!isExpanded.get());
    }

    public void download() {
        listener.download(media.get());
    }
}
