/*
 * Shows partly watched media loaded through MediaRepository.loadListItems for the ItemFilter given
 * in the arguments. A new load replaces the list only when sameItems finds a difference. The last
 * list position is always bound to an empty layout, which is why several checks treat one entry as
 * an empty list. Removing an item can be undone: it leaves the list and storage when the snackbar
 * appears, and the undo click saves it again and re-inserts it at its old index.
 */
package app.presenter;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import base.BasePresenter;
import base.BaseView;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import app.content.BookmarkModel;
import errors.ErrorFormatter;
import app.items.ContinueWatchingItem;
import logging.Logger;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.LoggingObserver;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class ContinueWatchingPresenter extends BasePresenter<ContinueWatchingPresenter.ContinueWatchingView> implements ContinueWatchingItem.ContinueWatchingActions {

    /**
     * Set in onCreate, falling back to ItemFilter.NONE when no filter argument is given, and
     * passed to loadListItems.
     */
    private ItemFilter filter;

    /**
     * Read from the arguments in onCreate, and picks between the dark and light row layouts.
     */
    public ObservableBoolean isDarkStyle = new ObservableBoolean(false);

    public final ObservableList<ContinueWatchingItem> items = new ObservableArrayList<>();
    /**
     * Tells the binding library which variable and layout each position uses; the choice is made
     * in chooseLayout.
     */
    public final OnItemBind<ContinueWatchingItem> layoutBinder = this::chooseLayout;
    /**
     * Set to true by onRetry and cleared when a load succeeds or fails.
     */
    public final ObservableField<Boolean> isLoading = new ObservableField<>();

    /**
     * Equal sizes plus pairwise equal wrappers mean nothing changed. A pair in which either
     * wrapper is null is skipped rather than counted as different. Example: [A, null] and [A, B]
     * count as the same.
     */
    public static boolean sameItems(ObservableList<ContinueWatchingItem> oldItems, ObservableList<ContinueWatchingItem> newItems) {
        if (oldItems == null || newItems == null || oldItems.size() != newItems.size()) {
            return false;
        }

        for (int i = 0; i < oldItems.size(); i++) {
            if (oldItems.get(i).wrapper.get() != null && newItems.get(i).wrapper.get() != null
                    && !oldItems.get(i).wrapper.get().equals(newItems.get(i).wrapper.get())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the loaded list into an ObservableArrayList so onItemsLoaded can compare and bind it.
     * The raw types mean the elements are not checked here.
     */
    private static ObservableList toObservableList(List list) {
        ObservableList<ContinueWatchingItem> newList = new ObservableArrayList<>();
        newList.addAll(list);
        return newList;
    }

    /**
     * Every position except the last gets an item layout bound to variable 6, and the last gets
     * item_empty with variable 0, which binds no item variable in this library. In dark style, the
     * first item's media decides between the audio and video layout for every row, so that item's
     * wrapper must not be null.
     */
    private void chooseLayout(ItemBinding actionBinding, int index, ContinueWatchingItem item) {
        if (index < items.size() - 1) {
            if (isDarkStyle.get()) {
                if (items.get(0).wrapper.get().getMedia().isAudio()) {
                    actionBinding.set(6, R.layout.item_continue_watching_audio_dark);
                } else {
                    actionBinding.set(6, R.layout.item_continue_watching_dark);
                }
            } else {
                actionBinding.set(6, R.layout.item_continue_watching);
            }
        } else {
            actionBinding.set(0, R.layout.item_empty);
        }
    }

    /**
     * Opens the saved bookmark first, then records the continue event for the media.
     */
    private void onBookmarkLoaded(Media media, Bookmark bookmark) throws Throwable {
        getView().openBookmark(bookmark);
        AnalyticsHelper.trackContinueMedia(media);
    }

    /**
     * Adds the deleted item back to the list.
     */
    private void onContinueClick(ContinueWatchingItem item, int index, View v) {
        // Writes the progress back to storage. An error is only logged, and the item is shown
        // again either way.
        MediaRepository.saveUnfinishedMedia(item.wrapper.get())
                .compose(SchedulerProvider.schedulersTransformer())
                .doOnError(ContinueWatchingPresenter::logContinueError)
                .subscribeWith(new LoggingObserver<>());

        item.isChecked.set(false);
        // index is the position the item had when unsave was called.
        items.add(index, item);

        showContent();
        markVisibleItems();
    }

    /**
     * The filter is stored only when it is not null; onCreate then falls back to ItemFilter.NONE.
     */
    public static Bundle newArguments(ItemFilter filter, boolean isDarkStyle) {
        Bundle arguments = new Bundle();
        if (filter != null) {
            arguments.putSerializable("arg_show", filter);
        }
        arguments.putBoolean("arg_dark_style", isDarkStyle);
        return arguments;
    }

    /**
     * Because the last position is reserved for the empty layout, size-2 is the last real row. It
     * is selected and the row before it is cleared. Example: size 4 selects index 2 and clears
     * index 1, while size 2 only selects index 0.
     */
    private void markVisibleItems() {
        if (items.size() > 1) {
            items.get(items.size() - 2).setSelected(true);

            if (items.size() >= 3) {
                items.get(items.size() - 3).setSelected(false);
            }
        }
    }

    @Override
    public void unsave(ContinueWatchingItem item) {
        // The index is taken before removal so that undo can put the item back in the same place.
        int index = items.indexOf(item);

        getView().showUndoSnackbar(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
            }

            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);

                // Removal from storage and from the list happens when the snackbar appears, not
                // when it is dismissed. Undo reverses it through onContinueClick.
                MediaRepository.removeUnfinishedMedia(item.wrapper.get().getMedia())
                        .compose(SchedulerProvider.schedulersTransformer())
                        .doOnError(e -> logError(e))
                        .subscribeWith(new LoggingObserver<>());

                items.remove(item);
                markVisibleItems();

                // A single remaining entry would be bound to the empty layout, so nothing visible
                // is left.
                if (items.size() <= 1) {
                    getView().showEmpty();
                }
            }

            private static void logError(Throwable e) throws Throwable {
                Logger.error(ErrorFormatter.format(e));
            }
        }, (v) -> onContinueClick(item, index, v));
    }

    /**
     * Raises isLoading for the retry; onLoadError or onItemsLoaded lowers it again.
     */
    public void onRetry() {
        isLoading.set(true);
        loadItems();
    }

    /**
     * Load list items based on {@link #filter}.
     */
    public void loadItems() {
        // Each call adds a new subscription and does not cancel any earlier one.
        addDisposable(MediaRepository.loadListItems(this, filter)
                .map(ContinueWatchingPresenter::toObservableList)
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::onItemsLoaded, this::onLoadError));
    }

    public void onLoadError(Throwable error) {
        Logger.error(ErrorFormatter.format(error));
        showError();
        isLoading.set(false);
    }

    /**
     * Called when items are loaded.
     *
     * @param newItems Loaded items
     */
    public void onItemsLoaded(ObservableList<ContinueWatchingItem> newItems) {
        // The list is replaced only when sameItems reports a change and the new list is not empty.
        // Otherwise only the screen state is updated.
        if (!sameItems(items, newItems)) {
            if (newItems.isEmpty()) {
                getView().showEmpty();
            } else {
                items.clear();
                items.addAll(newItems);
                markVisibleItems();
                showContent();
            }
        } else {
            if (items.isEmpty()) {
                getView().showEmpty();
            } else {
                showContent();
            }
        }

        // Runs after every successful load, whichever branch was taken above.
        getView().hideLoading();
        isLoading.set(false);
    }

    @Override
    public void download(Media media) {
        // Toggles the bookmark: if none exists it saves one and opens it, and otherwise it removes
        // the existing one.
        if (!BookmarkModel.hasMediaBookmark(media)) {
            BookmarkModel.saveMedia(media)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(bookmark -> onBookmarkLoaded(media, bookmark), ContinueWatchingPresenter::logBookmarkError);
        } else {
            BookmarkModel.removeMediaBookmark(media)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(ContinueWatchingPresenter::ignoreResult, ContinueWatchingPresenter::logPlayError);
        }
    }

    private static void logBookmarkError(Throwable e) throws Throwable {
        Logger.error(ErrorFormatter.format(e));
    }

    private static void ignoreResult(Boolean result) {

    }

    private static void logPlayError(Throwable e) throws Throwable {
        Logger.error(ErrorFormatter.format(e));
    }

    @Override
    public void open(MediaProgressWrapper wrapper) {
        // Media with a URL opens directly, and media without one goes to the view's download path.
        if (wrapper.getMedia().getUrl() != null) {
            getView().openMedia(wrapper.getMedia());
        } else {
            getView().openDownload(wrapper.getMedia());
        }
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        // Missing arguments fall back to ItemFilter.NONE and the light style, and a missing filter
        // key falls back to ItemFilter.NONE alone.
        if (arguments != null) {
            if (arguments.containsKey("arg_show")) {
                filter = (ItemFilter) arguments.getSerializable("arg_show");
            } else {
                filter = ItemFilter.NONE;
            }
            isDarkStyle.set(arguments.getBoolean("arg_dark_style", false));
        } else {
            filter = ItemFilter.NONE;
        }

        // The first load shows the loading state, while isLoading is left for retries started by
        // onRetry.
        showLoading();
        isLoading.set(false);

        loadItems();
    }

    @Override
    public void share(MediaProgressWrapper wrapper) {
        ShareHelper.shareMedia(getActivity(), wrapper.getMedia());
    }

    private static void logContinueError(Throwable e) throws Throwable {
        Logger.error(ErrorFormatter.format(e));
    }

    public interface ContinueWatchingView extends BaseView {
        void showUndoSnackbar(Snackbar.Callback callback, View.OnClickListener clickListener);

        void openBookmark(Bookmark bookmark);

        void openMedia(Media media);

        void showEmpty();

        void openDownload(Media media);

        void hideLoading();
    }
}
