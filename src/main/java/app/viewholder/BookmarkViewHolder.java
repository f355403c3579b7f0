/*
 * Base row for a saved bookmark in the feed. bind copies a FeedItem's bookmark, and the media the
 * subclass picks from it through getMedia, into observable fields that the layout reads. showMenu
 * opens a popup whose choices are forwarded to the ItemActionListener. bind must run before the
 * menu or download is used, because those handlers read the bookmark and media it stored.
 * Subclasses set the audio flag after calling bind.
 */
package app.viewholder;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.CategoryFeedAdapter.FeedItem;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.TimeFormatter;
import org.pritetix.utils.analytics.AnalyticsHelper;

public abstract class BookmarkViewHolder extends RecyclerView.ViewHolder {
    public final ObservableField<Media> media = new ObservableField<>();
    public final ObservableBoolean isAudio = new ObservableBoolean();
    public final ObservableBoolean isSelected = new ObservableBoolean();
    public final ObservableField<Integer> progress = new ObservableField<>();
    public final ObservableField<String> durationText = new ObservableField<>();
    public final ObservableBoolean hasProgress = new ObservableBoolean();
    public final ObservableBoolean savedToOffline = new ObservableBoolean();
    /**
     * Set by bind and read by the menu handlers; it is null until the first bind.
     */
    private Bookmark bookmark;
    private ItemActionListener listener;

    public BookmarkViewHolder(View v, ItemActionListener listener) {
        super(v);
        this.listener = listener;
    }

    abstract Media getMedia(Bookmark bookmark);

    /**
     * mediaItem is used right after getMedia, so the subclass must return non-null media for every
     * bookmark it is given.
     */
    public void bind(FeedItem item) {
        isSelected.set(item.isSelected());
        bookmark = item.getBookmark();
        this.media.set(getMedia(bookmark));
        Media mediaItem = media.get();
        // a small non-zero progress is shown as at least 5%
        progress.set(mediaItem.getProgress() > 0 && mediaItem.getProgress() < 5 ? 5 : mediaItem.getProgress());
        // The media duration is multiplied by 1000 before formatting; for example, 90 becomes
        // 90000.
        durationText.set(TimeFormatter.formatDuration(mediaItem.getDuration() * 1000));
        // hasProgress tests the raw value, so a progress of 0 hides the bar, while 3 shows it at
        // the raised value of 5.
        hasProgress.set(mediaItem.getProgress() > 0);
        savedToOffline.set(item.getBookmark().isSavedToOffline());
    }

    public void showMenu(View view) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_bookmark_item, popup.getMenu());
        // The offline entry is removed when the bookmark is already saved offline.
        if (savedToOffline.get())
            popup.getMenu().removeItem(R.id.menu_bookmark_item_offline);
        popup.setOnMenuItemClickListener(this::onMenuItemClick);
        popup.show();
    }

    /**
     * Returns true for every item, including ids not handled here, so the popup treats each click
     * as consumed.
     */
    private boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_bookmark_item_offline:
                // The download is tracked only for audio or video bookmarks, but the offline copy
                // below is made for every bookmark.
                if (bookmark != null && (bookmark.isAudio() || bookmark.isVideo()))
                    AnalyticsHelper.trackDownloadStart(bookmark.isAudio() ? bookmark.getAudio() : bookmark.getVideo());
                listener.saveOffline(bookmark);
                break;
            case R.id.menu_bookmark_item_unsave:
                // Unsave and share act on the media stored by bind, not on the bookmark.
                listener.unsave(media.get());
                break;
            case R.id.menu_bookmark_item_share:
                listener.share(media.get());
                break;
        }
        return true;
    }

    /**
     * Forwards the currently bound media; before any bind the field holds null, so null is passed.
     */
    public void download() {
        listener.download(media.get());
    }
}
