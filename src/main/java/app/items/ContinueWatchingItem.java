/*
 * View model for one continue-watching entry. It exposes the media's progress, duration text and
 * offline state for binding, and routes open, share, unsave and download actions to a
 * ContinueWatchingActions callback. Display values are computed once in the constructor from the
 * MediaProgressWrapper; after that only isOffline and isChecked change. Empty items made by the
 * default constructor have no wrapper, so equals and toString branch on isEmpty.
 */
package app.items;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.content.BookmarkModel;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.TimeFormatter;

public class ContinueWatchingItem extends BaseObservable {
    public final ObservableField<MediaProgressWrapper> wrapper = new ObservableField<>();
    public final ObservableBoolean isEmpty = new ObservableBoolean();
    public final ObservableBoolean isChecked = new ObservableBoolean();
    public final ObservableBoolean isOffline = new ObservableBoolean();
    public final ObservableField<Integer> progressPercent = new ObservableField<>();
    public final ObservableBoolean hasProgress = new ObservableBoolean();
    public final ObservableField<String> durationText = new ObservableField<>();
    private ContinueWatchingActions actions;

    public ContinueWatchingItem() {
        isEmpty.set(true);
        isChecked.set(false);
    }

    public ContinueWatchingItem(MediaProgressWrapper wrapper,
                                ContinueWatchingActions actions) {
        this.wrapper.set(wrapper);
        // The progress fraction is scaled to a whole percent, e.g. 0.456 gives 45.6, which rounds
        // to 46.
        progressPercent.set(Math.round(this.wrapper.get().getProgress().floatValue() * 100.0F));
        isEmpty.set(false);
        isChecked.set(false);
        this.actions = actions;
        isOffline.set(BookmarkModel.hasMediaBookmark(this.wrapper.get().getMedia()));
        // The media duration is multiplied by 1000 before formatting, so 90 becomes 90000.
        durationText.set(TimeFormatter.formatDuration(this.wrapper.get().getMedia().getDuration() * 1000));
        // hasProgress reads the media's own progress, not the wrapper fraction used for
        // progressPercent.
        hasProgress.set(this.wrapper.get().getMedia().getProgress() > 0);
    }

    public void onOpenClick() {
        actions.open(wrapper.get());
    }

    public void setSelected(Boolean isSelected) {
        this.isChecked.set(isSelected);
    }

    public void toggleOffline() {
        actions.download(wrapper.get().getMedia());
        // Flips the flag right after the request, without waiting for the download outcome.
        isOffline.set(!isOffline.get());
    }

    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.getMenuInflater().inflate(R.menu.menu_continue_watching_item, popup.getMenu());
        popup.setOnMenuItemClickListener(this::handleMenuItem);
        popup.show();
    }

    private boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_share:
                actions.share(wrapper.get());
                break;
            case R.id.menu_item_unsave:
                actions.unsave(this);
                break;
        }
        // Every menu click counts as handled.
        return true;
    }

    @Override
    public String toString() {
        // A non-empty item prints the wrapper followed by its last-viewed value.
        if (isEmpty.get()) return "empty item";
        else return wrapper.get().toString() + " " + wrapper.get().getLastViewed().toString();
    }

    @Override
    public boolean equals(Object b) {
        // Two empty items are equal, an empty and a non-empty one never are, and two non-empty
        // ones are equal when their media are equal, whatever their progress.
        if (b instanceof ContinueWatchingItem) {
            ContinueWatchingItem that = (ContinueWatchingItem) b;
            // we consider both items empty
            if (this.isEmpty.get() && that.isEmpty.get()) return true;
            // return if both items are media items and they have same media
            return !this.isEmpty.get() && !that.isEmpty.get() &&
                    this.wrapper.get().getMedia().equals(that.wrapper.get().getMedia());
        }

        return super.equals(b);
    }

    public interface ContinueWatchingActions {

        void open(MediaProgressWrapper item);

        void unsave(ContinueWatchingItem item);

        void share(MediaProgressWrapper item);

        void download(Media item);
    }
}
