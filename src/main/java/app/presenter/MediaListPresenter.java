/*
 * Shows bookmark items, which may include one continue-watching row, loaded by BookmarkModel for
 * an ItemFilter and a dark-style flag read from the creation bundle. Items sit in an
 * ObservableList that is bound with one layout per item. Some reloads keep the current list and
 * only swap the continue-watching row when its entries differ; others replace the whole list.
 * Unsaving removes the item and deletes its bookmark as soon as the undo snackbar appears. Undo
 * saves it again and reinserts it, while dismissing without undo deletes any offline file.
 * Selection flags near the end of the list are recomputed after each change.
 */
package app.presenter;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import com.google.android.material.snackbar.Snackbar;

import errors.ErrorFormatter;

import app.content.BookmarkModel;

import java.io.File;
import java.util.List;

import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.misc.LoggingObserver;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.FileUtils;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;

import base.BasePresenter;
import base.BaseView;

import app.items.BookmarkItem;
import app.items.ContinueWatchingItem;

import logging.Logger;

public class MediaListPresenter extends BasePresenter<MediaListPresenter.MediaListView> implements BookmarkItem.BookmarkActions, ContinueWatchingItem.ContinueWatchingActions {
    /**
     * Bundle keys written by newArguments and read back in onCreate.
     */
    private static final String ARG_SHOW = "arg_show";
    private static final String ARG_DARK_STYLE = "arg_dark_style";
    /**
     * Passed to BookmarkModel together with the filter on each load. It is set from the bundle in
     * onCreate.
     */
    public ObservableBoolean darkStyle = new ObservableBoolean(false);
    public final ObservableList<BookmarkItem> items = new ObservableArrayList<>();
    /**
     * Each item supplies its own layout, so bookmark rows and the continue-watching row share one
     * list.
     */
    public final OnItemBind<BookmarkItem> itemBinding = MediaListPresenter::bindItem;
    public final ObservableField<Boolean> loading = new ObservableField<>();
    /**
     * Set in onCreate, and ItemFilter.NONE when the bundle or the key is missing.
     */
    private ItemFilter filter;

    // true when there is no continue-watching item or it sits at its expected position
    private boolean shouldPadGrid(ObservableList<BookmarkItem> existing) {
        // Only the first continue-watching item is checked. With four items or fewer it must sit
        // at index size-2; with more than four it must sit at index 2. Examples: 3 items need
        // index 1, 4 items need index 2, and 6 items need index 2.
        BookmarkItem continueWatching = null;

        for (BookmarkItem i : existing) {
            if (i.isContinueWatchingLayout()) {
                continueWatching = i;
                break;
            }
        }

        return continueWatching == null
                || (existing.size() <= 4 || existing.indexOf(continueWatching) == 2)
                && (existing.size() > 4 || existing.indexOf(continueWatching) == existing.size() - 2);
    }

    /**
     * Runs after a media bookmark is saved. It shows the confirmation and then tracks the show.
     */
    private void onBookmarkSaved(Media media, Bookmark bookmark) throws Throwable {
        requireView().showBookmarkSaved(bookmark);
        AnalyticsHelper.trackMediaBookmarkShow(media);
    }

    /**
     * Restores the offline file that onShown cleared for non-article bookmarks and saves the
     * bookmark again. The item is reinserted unchecked at the index that unsave captured before
     * removing it.
     */
    private void onUndoClicked(File offlineFile, Bookmark bookmark, BookmarkItem item, int index, View view) {
        if (offlineFile != null) {
            bookmark.setOfflineFile(offlineFile);
        }

        restoreBookmark(bookmark);
        item.isChecked.set(false);
        items.add(index, item);
        showContent();
        updateRowStates();
    }

    /**
     * The filter key is left out when the filter is null, and onCreate then falls back to
     * ItemFilter.NONE.
     */
    public static Bundle newArguments(ItemFilter filter, boolean darkStyle) {
        Bundle args = new Bundle();

        if (filter != null) {
            args.putSerializable(ARG_SHOW, filter);
        }

        args.putBoolean(ARG_DARK_STYLE, darkStyle);

        return args;
    }

    public void reload() {
        loadItems();
    }

    // --[ VIEWS ]--------------------------------------------------------------------------------

    private void showLoadError(Throwable error) {
        // A load failure shows the empty state. The list keeps whatever items it already holds.
        Logger.logError(ErrorFormatter.unwrap(error));
        showEmpty();
        loading.set(false);
    }

    private void onItemsLoaded(List<BookmarkItem> loaded) {
        // This path runs when DeviceInfo.sameItems reports the loaded list as matching and the
        // continue-watching row is in its expected place. The list is then kept, and only that row
        // may be swapped.
        if (DeviceInfo.sameItems(items, loaded) && shouldPadGrid(items)) {
            BookmarkItem existingItem = null;

            for (BookmarkItem i : items) {
                if (i.isContinueWatchingLayout()) {
                    existingItem = i;
                    break;
                }
            }

            BookmarkItem loadedItem = null;

            for (BookmarkItem i : loaded) {
                if (i.isContinueWatchingLayout()) {
                    loadedItem = i;
                    break;
                }
            }

            // The row is replaced only when both the current and the loaded list have one and
            // ContinueWatchingPresenter.sameItems reports different entries. Otherwise only the
            // empty or content state is set.
            if (existingItem != null && loadedItem != null && !ContinueWatchingPresenter.sameItems(existingItem.items, loadedItem.items)) {
                items.set(items.indexOf(existingItem), loadedItem);
            } else if (items.isEmpty()) {
                showEmpty();
            } else {
                showContent();
            }
        } else if (loaded.isEmpty()) {
            // An empty result switches to the empty state without touching the list.
            showEmpty();
        } else {
            // Full replacement: the selection flags are recomputed for the new list before the
            // content is shown.
            items.clear();
            items.addAll(loaded);
            updateRowStates();
            showContent();
        }

        // The view's own indicator and the loading flag are both cleared after every successful
        // result.
        requireView().hideLoading();
        loading.set(false);
    }

    @Override
    public boolean toggleOffline(Bookmark bookmark) {
        requireView().updateOfflineState(bookmark);

        return DeviceInfo.isNetworkConnected(getContext());
    }

    @Override
    public void openBookmark(Bookmark bookmark) {
        // Type 2 uses the audio, type 3 the video, and types 1 and 4 the article; any other type
        // does nothing. Only a null URL counts as unavailable here, so an empty URL is still
        // passed to downloadMedia.
        switch (bookmark.getType()) {
            case 2 ->
                {
                    if (bookmark.getAudio().getUrl() != null) {
                        requireView().downloadMedia(bookmark.getAudio());
                    } else {
                        requireView().showUnavailable(bookmark.getAudio());
                    }
                }
            case 3 ->
                {
                    if (bookmark.getVideo().getUrl() != null) {
                        requireView().downloadMedia(bookmark.getVideo());
                    } else {
                        requireView().showUnavailable(bookmark.getVideo());
                    }
                }
            case 1, 4 ->
                    requireView().openArticle(bookmark.getArticle());
        }
    }

    // --[ ACTIONS ]------------------------------------------------------------------------------

    @Override
    public void unsave(BookmarkItem item) {
        // The index and the offline file are captured before anything changes. onShown removes the
        // item and clears the bookmark's file, and undo needs both values back.
        final int index = items.indexOf(item);
        final Bookmark bookmark = item.bookmark.get();

        final File offlineFile = bookmark.hasOfflineFile() ? bookmark.getOfflineFile() : null;
        requireView().showUndoSnackbar(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar snackbar) {
                // The bookmark is deleted as soon as the snackbar appears, not when it closes.
                // Undo works by saving it again.
                super.onShown(snackbar);

                // Article bookmarks keep their offline file reference. For media it is cleared
                // before the delete.
                if (!bookmark.isArticle()) {
                    bookmark.setOfflineFile(null);
                }

                deleteBookmark(bookmark);
                items.remove(item);
                updateRowStates();

                // Removing the last item switches to the empty state.
                if (items.size() < 1) {
                    showEmpty();
                }
            }

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);

                // Any dismissal other than the action button, such as a timeout or a swipe,
                // deletes the offline file from disk recursively. After undo the file is kept and
                // reattached.
                if (event != DISMISS_EVENT_ACTION) {
                    if (offlineFile != null && offlineFile.exists()) {
                        FileUtils.deleteRecursively(offlineFile);
                    }
                }
            }
        }, view -> onUndoClicked(offlineFile, bookmark, item, index, view));
    }

    public void loadItems() {
        // The filter and darkStyle are read at call time, so a changed style takes effect on the
        // next reload.
        loading.set(true);
        addDisposable(BookmarkModel.bookmarkItemsFor(this, this, filter, darkStyle.get()).compose(SchedulerProvider.schedulersTransformer()).subscribe(this::onItemsLoaded, this::showLoadError));
    }

    @Override
    public void download(Media media) {
        // Toggles the media bookmark. Saving shows a confirmation and tracks the media; a
        // removal's result is ignored, and only its errors are logged.
        if (!BookmarkModel.hasMediaBookmark(media)) {
            BookmarkModel.saveMedia(media)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(bookmark -> onBookmarkSaved(media, bookmark), MediaListPresenter::logBookmarkError);
        } else {
            BookmarkModel.removeMediaBookmark(media)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(MediaListPresenter::onBookmarkStatus, MediaListPresenter::logSaveError);
        }
    }

    // --[ SHARING ]------------------------------------------------------------------------------

    @Override
    public void share(Bookmark bookmark) {
        // Uses the same type mapping as openBookmark: 2 is audio, 3 is video, and 1 and 4 are
        // articles.
        switch (bookmark.getType()) {
            case 2 -> ShareHelper.shareMedia(getActivity(), bookmark.getAudio());
            case 3 -> ShareHelper.shareMedia(getActivity(), bookmark.getVideo());
            case 1, 4 ->
                    ShareHelper.shareArticle(getActivity(), bookmark.getArticle());
        }
    }

    @Override
    public void share(MediaProgressWrapper mediaProgress) {
        ShareHelper.shareMedia(getActivity(), mediaProgress.getMedia());
    }

    @Override
    public void open(MediaProgressWrapper mediaProgress) {
        // A null URL shows the unavailable message instead of starting a download.
        if (mediaProgress.getMedia().getUrl() != null) {
            requireView().downloadMedia(mediaProgress.getMedia());
        } else {
            requireView().showUnavailable(mediaProgress.getMedia());
        }
    }

    /**
     * Removing a continue-watching item has no effect here.
     */
    @Override
    public void unsave(ContinueWatchingItem item) {
    }

    // --[ LIFECYCLE ]----------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle persistentState) {
        // The filter and dark style come from savedInstanceState. A null bundle or a missing
        // filter key gives ItemFilter.NONE, and a missing style gives false.
        super.onCreate(savedInstanceState, persistentState);
        Bundle args = savedInstanceState;

        if (args != null) {
            if (args.containsKey(ARG_SHOW)) {
                filter = (ItemFilter) args.getSerializable(ARG_SHOW);
            } else {
                filter = ItemFilter.NONE;
            }

            darkStyle.set(args.getBoolean(ARG_DARK_STYLE, false));
        } else {
            filter = ItemFilter.NONE;
        }

        loading.set(false);
        loadItems();
    }

    // --[ BINDING ]------------------------------------------------------------------------------

    private static void bindItem(ItemBinding itemBinding, int position, BookmarkItem item) {
        // Binds each item under binding variable 6 with the layout id the item reports.
        itemBinding.set(6, item.getLayoutId());
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    // --[ DELETION ]-----------------------------------------------------------------------------

    // delete dialog
    @Override
    public void onDelete() {
        // Both dialog callbacks only forward to the view.
        requireView().showDeleteDialog();
    }

    @Override
    public void onDismiss() {
        requireView().dismissSheet();
    }

    // --[ ERROR HANDLING ]-----------------------------------------------------------------------
    private static void onBookmarkStatus(Boolean isBookmarked) throws Throwable {
    }

    /**
     * Errors from removing a media bookmark are unwrapped before logging.
     */
    private static void logSaveError(Throwable error) throws Throwable {
        Logger.logError(ErrorFormatter.unwrap(error));
    }

    private static void logBookmarkError(Throwable error) throws Throwable {
        Logger.logError(ErrorFormatter.unwrap(error));
    }

    /**
     * This request is not tracked with addDisposable. A failure only reaches the log through
     * doOnError and the LoggingObserver.
     */
    private void deleteBookmark(Bookmark bookmark) {
        BookmarkModel.deleteBookmark(bookmark).compose(SchedulerProvider.schedulersTransformer()).doOnError(MediaListPresenter::logDeleteError).subscribeWith(new LoggingObserver<>());
    }

    /**
     * Called by undo and handled like deleteBookmark: it is not tracked with addDisposable, and
     * failures are only logged.
     */
    private void restoreBookmark(Bookmark bookmark) {
        BookmarkModel.saveBookmark(bookmark).compose(SchedulerProvider.schedulersTransformer()).doOnError(MediaListPresenter::logRestoreError).subscribeWith(new LoggingObserver<>());
    }

    private static void logDeleteError(Throwable error) throws Throwable {
        Logger.logError(ErrorFormatter.unwrap(error));
    }

    private static void logRestoreError(Throwable error) throws Throwable {
        Logger.logError(ErrorFormatter.unwrap(error));
    }

    /**
     * Selects the second-to-last item and deselects the third-to-last. With 5 items, index 3 is
     * selected and index 2 is deselected. With 2 items only index 0 is selected, and one item or
     * none changes nothing.
     */
    private void updateRowStates() {
        if (items.size() > 1) {
            items.get(items.size() - 2).setSelected(true);

            if (items.size() >= 3) {
                items.get(items.size() - 3).setSelected(false);
            }
        }
    }

    public interface MediaListView extends BaseView {
        /**
         * The callback receives the snackbar's shown and dismissed events, and the listener runs
         * when the undo action is pressed.
         */
        void showUndoSnackbar(Snackbar.Callback callback, View.OnClickListener l);

        void showDeleteDialog();

        void showBookmarkSaved(Bookmark bookmark);

        void dismissSheet();

        void downloadMedia(Media media);

        void updateOfflineState(Bookmark bookmark);

        void openArticle(Article article);

        /**
         * Called after every successful load, separate from the loading field that the binding
         * observes.
         */
        void hideLoading();

        void showUnavailable(Media media);
    }
}
