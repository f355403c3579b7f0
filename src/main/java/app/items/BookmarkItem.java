/*
 * View model for one row of a bookmarks list: an empty placeholder, a bookmark row in a light or
 * dark layout, or a horizontal row of continue-watching entries. Each constructor picks the layout
 * resource, and getLayoutId, isBookmarkLayout and isContinueWatchingLayout report which kind the
 * item is. Taps and popup menu choices go to a BookmarkActions callback, and the offline flag
 * follows the value that toggleOffline returns. Equality depends on the row kind, so placeholder
 * and continue-watching rows that share a layout compare equal.
 */
package app.items;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class BookmarkItem extends BaseObservable {
    public final ObservableField<Bookmark> bookmark = new ObservableField<>();
    public final ObservableBoolean isEmpty = new ObservableBoolean();
    public final ObservableBoolean isChecked = new ObservableBoolean();
    public final ObservableBoolean isOffline = new ObservableBoolean();
    public final ObservableBoolean isSelectable = new ObservableBoolean(false);
    /**
     * Defaults to the empty layout, and every non-default constructor overwrites it; equals and
     * both layout checks read it.
     */
    private int layoutId = R.layout.item_empty;
    public final ObservableList<ContinueWatchingItem> items = new ObservableArrayList<>();
    /**
     * Binds every continue-watching child to the same page layout, whatever its position.
     */
    public final OnItemBind<ContinueWatchingItem> itemBinding =
            (binding, position, item) -> binding.set(6, R.layout
                    .item_bookmarks_continue_watching_page);
    private BookmarkActions actions;

    public BookmarkItem() {
        isEmpty.set(true);
        isChecked.set(false);
    }

    public BookmarkItem(Bookmark bookmark, BookmarkActions actions) {
        this(bookmark, actions, false);
    }

    public BookmarkItem(Bookmark bookmark, BookmarkActions actions, boolean isDark) {
        if (isDark) {
            layoutId = R.layout.item_bookmark_dark;
        } else {
            layoutId = R.layout.item_bookmark;
        }
        this.bookmark.set(bookmark);
        isEmpty.set(false);
        isChecked.set(false);
        // Offline state comes from the bookmark itself, so this constructor needs a non-null
        // bookmark.
        isOffline.set(bookmark.isSavedToOffline());
        this.actions = actions;
    }

    /**
     * In a continue-watching row the bookmark stays unset, and one child item is built per wrapper
     * in list order, all sharing actionsObj; isEmpty keeps its default false.
     */
    public BookmarkItem(List<MediaProgressWrapper> list, ContinueWatchingItem.ContinueWatchingActions actionsObj,
                        BookmarkActions actionsBm) {
        layoutId = R.layout.item_bookmarks_continue_watching;
        isChecked.set(false);
        this.actions = actionsBm;
        items.clear();
        for (MediaProgressWrapper w : list) {
            items.add(new ContinueWatchingItem(w, actionsObj));
        }
    }

    /**
     * A placeholder row that uses a layout chosen by the caller and still carries a callback.
     */
    public BookmarkItem(int layoutId, BookmarkActions actions) {
        this.layoutId = layoutId;
        isEmpty.set(true);
        isChecked.set(false);
        this.actions = actions;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public boolean isBookmarkLayout() {
        return this.getLayoutId() == R.layout.item_bookmark
                || this.getLayoutId() == R.layout.item_bookmark_dark;
    }

    public boolean isContinueWatchingLayout() {
        return this.getLayoutId() == R.layout.item_bookmarks_continue_watching;
    }

    public void onItemClick() {
        actions.openBookmark(bookmark.get());
    }

    public void onDeleteClick() {
        actions.onDismiss();
    }

    public void onMoreClick() {
        actions.onDelete();
    }

    public void setSelected(Boolean isSelected) {
        this.isChecked.set(isSelected);
    }

    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.getMenuInflater().inflate(R.menu.menu_bookmark_item, popup.getMenu());
        // An item that is already offline loses the offline entry from the inflated menu.
        if (isOffline.get()) {
            popup.getMenu().removeItem(R.id.menu_bookmark_item_offline);
        }
        popup.setOnMenuItemClickListener(this::handleMenuItem);
        popup.show();
    }

    private boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_bookmark_item_offline:
                // Analytics are recorded only for audio or video bookmarks, passing the audio when
                // both flags are set.
                if (bookmark.get() != null && (bookmark.get().isAudio()
                        || bookmark.get().isVideo())) {
                    AnalyticsHelper.trackDownloadBookmark(bookmark.get().isAudio() ?
                            bookmark.get().getAudio() : bookmark.get().getVideo());
                }
                // The returned value becomes the new offline flag, so the row shows whatever the
                // callback decided.
                boolean isVisible = actions.toggleOffline(bookmark.get());
                isOffline.set(isVisible);
                break;
            case R.id.menu_bookmark_item_share:
                actions.share(bookmark.get());
                break;
            case R.id.menu_bookmark_item_unsave:
                actions.unsave(this);
                break;
        }
        // Every click is reported as handled, including ids the switch ignores.
        return true;
    }

    @Override
    public boolean equals(Object b) {
        if (b instanceof BookmarkItem) {
            BookmarkItem item = (BookmarkItem) b;
            // Bookmark items are equal when the bookmark and its offline state match
            if (this.isBookmarkLayout() && item.isBookmarkLayout()) {
                return bookmark.get().equals(item.bookmark.get()) &&
                        isOffline.get() == item.isOffline.get();
            }
            // Any other pairing compares only layout ids, so two continue-watching rows are equal
            // even when their children differ.
            return this.getLayoutId() == item.getLayoutId();
        }
        return super.equals(b);
    }

    public interface BookmarkActions {
        boolean toggleOffline(Bookmark bookmark);

        void openBookmark(Bookmark bookmark);

        void unsave(BookmarkItem item);

        void onDelete();

        void share(Bookmark bookmark);

        void onDismiss();
    }
}
