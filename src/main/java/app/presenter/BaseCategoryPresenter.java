/*
 * Shared presenter for category screens: subclasses supply loadCategories and setCategories, while
 * this class tracks loading, routes results to the empty, content or error states, and relays
 * bookmark, offline, share and navigation actions. refresh sets loadingState and calls
 * loadCategories. Results come back through onCategoriesResult, onCategoriesLoaded,
 * onCategoriesCached or onError, and each of these clears loadingState. Bookmark and my-show
 * changes are pushed into the CategoriesAdapter held in bookmarkState, and are dropped while it is
 * null. bookmarkListener is registered with the content API in onStart and removed in onStop, so
 * the two calls must stay paired.
 */
package app.presenter;

import android.widget.Toast;

import androidx.databinding.ObservableField;

import app.base2.BaseActivity;

import base.BasePresenter;
import base.BaseView;

import app.content.BookmarkModel;

import errors.ErrorFormatter;

import app.feed2.CategoriesAdapter;

import app.items.ListItemViewHolder;

import app.ui.livewidget.LiveWidgetAdapter;

import logging.Logger;

import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ResultObserver;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.player.events.PlayerEventListener;
import app.player.events.PlayerEventReceiver;

import app.viewholder.ItemActionListener;

public abstract class BaseCategoryPresenter<T extends BaseCategoryPresenter.BaseCategoryView> extends BasePresenter<T>
        implements LiveWidgetAdapter.OnItemActionListener, ItemActionListener, ListItemViewHolder.ListItemListener, PlayerEventListener {

    /**
     * Starts false. refresh reads it, so a second refresh during a load does not call showLoading
     * again.
     */
    public final ObservableField<Boolean> loadingState = new ObservableField<>(false);
    /**
     * This class only reads it; while it holds null, bookmark and my-show additions and removals
     * are skipped.
     */
    public final ObservableField<CategoriesAdapter> bookmarkState = new ObservableField<>();
    /**
     * Last toast shown, kept so the next showToast can cancel it and only one message is on screen
     * at a time.
     */
    private Toast toast;

    /**
     * Receives content API events with this presenter as the listener; it is attached only between
     * onStart and onStop.
     */
    private PlayerEventReceiver bookmarkListener = new PlayerEventReceiver(this);

    abstract void setCategories(CategoriesDataWrapper wrapper);

    abstract void loadCategories();

    private void onBookmarkAdded(Bookmark bookmark) {
        if (this.bookmarkState.get() != null) {
            this.bookmarkState.get().addBookmark(bookmark);
        }
    }

    private void onBookmarkRemoved(Bookmark bookmark) {
        if (this.bookmarkState.get() != null) {
            this.bookmarkState.get().removeBookmark(bookmark);
        }
    }

    /**
     * Empty data goes to showEmpty without reaching setCategories, so the subclass keeps whatever
     * it held before. loadingState is cleared in both branches.
     */
    private void applyCategories(CategoriesDataWrapper data) {
        if (data.isEmpty()) {
            showEmpty();
        } else {
            setCategories(data);
            showContent();
        }
        loadingState.set(false);
    }

    private void onLoadError(Throwable e) {
        Logger.error(ErrorFormatter.format(e));
        showError();
        loadingState.set(false);
    }


    /**
     * Initial load / refresh triggered by the UI
     */
    public void refresh() {
        // Checked before the flag is set to true, so showLoading runs only when no load was
        // already in progress.
        if (!loadingState.get()) showLoading();
        loadingState.set(true);
        loadCategories();
    }

    /**
     * A completion event starts a full reload through refresh.
     */
    @Override
    public void onCompleted() {
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        RfeApplication.getInstance().getContentApi().addListener(bookmarkListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        RfeApplication.getInstance().getContentApi().removeListener(bookmarkListener);
    }

    @Override
    public void onBindView(T view) {
        super.onBindView(view);
    }

    public void onError(Throwable t) {
        onLoadError(t);
    }

    @Override
    public void removeOffline(Bookmark bookmark) {
        // Offline and download actions need the hosting activity to be a BaseActivity; with any
        // other activity the call is silently ignored.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).deleteOffline(bookmark);
    }

    @Override
    public void saveOffline(Bookmark bookmark) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).downloadBookmark(bookmark);
    }

    @Override
    public void download(Media media) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).downloadMedia(media);
    }

    @Override
    public void share(Media media) {
        ShareHelper.shareMedia(getActivity(), media);
    }

    @Override
    public void setFavorite(Category mediaCategory, boolean isInfoVisible) {
        // The toast message is picked from the same flag and is shown even when no adapter is set.
        int messageResId = isInfoVisible ? R.string.action_show_news_checked : R.string.action_show_news_unchecked;
        if (isInfoVisible) {
            if (bookmarkState.get() != null) bookmarkState.get().addMyShow(mediaCategory);
        } else {
            if (bookmarkState.get() != null) bookmarkState.get().removeMyShow(mediaCategory);
        }
        showToast(messageResId);
    }

    @Override
    public void unsave(Media media) {
        // Acts as a toggle: media without a bookmark is saved, and media with one has it removed.
        // Both subscriptions are added as disposables so they end with the presenter; analytics
        // are sent only for the save.
        if (!BookmarkModel.hasMediaBookmark(media)) {
            this.addDisposable(BookmarkModel.saveMedia(media)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(BaseCategoryPresenter.this::onBookmarkAdded, BaseCategoryPresenter::logSaveError));
            AnalyticsHelper.trackMediaBookmarkShow(media);
        } else {
            this.addDisposable(BookmarkModel.removeMediaBookmark(media)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(result2 -> BaseCategoryPresenter.this.onMediaRemoved(media, result2), BaseCategoryPresenter::logRemoveError));
        }
    }

    /**
     * The Boolean result is ignored; a new Bookmark built from the media is passed to the adapter
     * for removal.
     */
    private void onMediaRemoved(Media media, Boolean result) throws Throwable {
        this.onBookmarkRemoved(Bookmark.newBookmark(media));
    }

    private static void logRemoveError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    private static void logSaveError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    /**
     * Cancels the previous toast first. When no context is available the new message is skipped,
     * but the old toast is still cancelled.
     */
    public void showToast(int resId) {
        if (toast != null) toast.cancel();
        if (getContext() != null) {
            toast = Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onTextClicked(String title) {
        // Titles are matched against localized strings, so a title that matches none of them does
        // nothing. Both continue strings open the same screen, and the two show sections pass the
        // title itself to openSection.
        if (title.equals(getContext().getResources().getString(R.string.bookmarked))) {
            getView().openBookmarks();
        } else if (title.equals(getContext().getResources().getString(R.string.continue_watching)) || title.equals(getContext().getResources().getString(R.string.continue_listening))) {
            getView().openContinueWatching();
        } else if (title.equals(getContext().getResources().getString(R.string.media_category_my_shows))) {
            getView().openSection(title);
        } else if (title.equals(getContext().getResources().getString(R.string.media_category_all_shows))) {
            getView().openSection(title);
        }

    }

    /**
     * Callbacks from the item and player listeners that this presenter leaves empty.
     */
    @Override
    public void onProgramInfoRequested(Category mediaCategory, boolean isInfoVisible) {

    }

    @Override
    public void onArticleSelected(Article article) {

    }

    @Override
    public void onAspectRatioChanged(float ratio) {

    }

    @Override
    public void openCategory(Category category) {
        getView().openCategory(category);
    }

    @Override
    public void onCategoryClicked(Category category) {

    }

    @Override
    public void onReminderChanged(boolean enabled) {

    }

    @Override
    public void onFirstFrameRendered() {

    }

    @Override
    public void onUpdateOngoing() {

    }

    @Override
    public void onSettingsUpdated() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onPreparing() {

    }

    @Override
    public void onPositionChanged(int position, int duration, int bufferPercentage) {

    }

    @Override
    public void onPaused() {

    }

    public void onCategoriesLoaded(CategoriesDataWrapper data) {
        applyCategories(data);
        getView().onLoaded();
    }

    /**
     * View contract: navigation targets, plus onLoaded and onCachedLoaded, which tell the view
     * whether the shown data came from a fresh load or from cache.
     */
    public interface BaseCategoryView extends BaseView {

        void openCategory(Category category);

        void openBookmarks();

        void openSection(String section);

        void openContinueWatching();

        void onCachedLoaded();

        void onLoaded();

    }

    public void onCategoriesCached(CategoriesDataWrapper data) {
        applyCategories(data);

        getView().onCachedLoaded();


    }

    /**
     * A failed result is not an error here: its value is treated as cached data, applied the same
     * way and reported through onCachedLoaded.
     */
    public void onCategoriesResult(ResultObserver.Result<CategoriesDataWrapper> result) {
        if (result.isSuccess()) onCategoriesLoaded(result.getValue());
        else onCategoriesCached(result.getValue());
    }

}
