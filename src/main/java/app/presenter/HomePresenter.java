/*
 * Loads the home screen's category data through ArticleModel. CacheKeys.toResult maps each
 * emission to a cached or fresh callback on a ResultObserver. Both callbacks fill one
 * CategoryHomeAdapter and, when a view is attached, push the data to a wearable. Only fresh data
 * also preloads related article detail for up to three articles. The adapter is held in an
 * ObservableField so it outlives view rebinds; onBindView updates its column count and reattaches
 * it. Item listeners route bookmark toggling, analytics and navigation to the HomeView, and
 * onCreate starts the first load.
 */
package app.presenter;

import android.app.Activity;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import errors.ErrorFormatter;

import cache.CacheKeys;

import app.content.BookmarkModel;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.LoggingObserver;
import org.pritetix.misc.ResultObserver;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.wear.data.WearDataApiManager;
import org.pritetix.wear.data.WearDataProvider;
import org.pritetix.wear.data.WearDataProviderBase;

import base.BasePresenter;
import base.BaseView;

import app.feed2.CategoryFeedAdapter;
import app.feed2.CategoryHomeAdapter;

import app.items.ListItemViewHolder;

import logging.Logger;

import app.ui.livewidget.LiveWidgetAdapter;

public class HomePresenter extends BasePresenter<HomePresenter.HomeView>
        implements CategoryFeedAdapter.HomeListener,
        LiveWidgetAdapter.OnItemActionListener,
        ListItemViewHolder.ListItemListener {
    // --[ VIEWS ]--------------------------------------------------------------------------------
    public final ObservableField<CategoryHomeAdapter> adapter = new ObservableField<>();
    /**
     * While this is true, loadArticles skips showLoading. It is cleared by showCategories and by
     * showLoadError.
     */
    public final ObservableBoolean loading = new ObservableBoolean();

    // --[ LOADERS ]------------------------------------------------------------------------------

    private boolean collectArticles(List<Article> result, List<Article> source) {
        // Adds articles from source that are neither videos nor photo galleries and are not
        // already in result, stopping at three. It returns true only when this call adds the third
        // article. A result that already holds three, or a null source, returns false. Example:
        // result holds 1 and source is [video, A, B]; A and B are added, the size reaches 3, and
        // it returns true.
        if (result.size() < 3 && source != null) {
            for (Article article : source) {
                if (!article.isVideo() && !article.isPhotoGallery() && !result.contains(article)) {
                    result.add(article);

                    if (result.size() >= 3) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * An empty wrapper shows the empty state and leaves any existing adapter untouched.
     */
    private void showCategories(CategoriesDataWrapper wrapper) {
        if (!wrapper.isEmpty()) {
            if (adapter.get() == null) {
                // Columns that fit the minimum article width. onBindView recomputes the same
                // value so a reattached view gets it for its current configuration.
                int columnCount = DeviceInfo.getColumnCountFor(R.dimen.item_article_min_width);
                adapter.set(new CategoryHomeAdapter(wrapper, this, this, this, true, columnCount));
                // Results can arrive while no view is attached. In that case the adapter is only
                // stored, and onBindView attaches it later.
                if (isViewAttached()) {
                    requireView().setAdapter(adapter.get());
                }
            } else {
                // Later results, cached or fresh, replace the categories in the same adapter
                // instance.
                adapter.get().setCategories(wrapper);
            }

            showContent();
        } else {
            showEmpty();
        }

        loading.set(false);
    }

    private void showLoadError(Throwable error) {
        Logger.logError(error);

        // If the adapter already has rows, a failed refresh keeps the existing content on screen.
        // The error state appears only when there is nothing to show.
        if (adapter.get() != null && adapter.get().getItemCount() > 0) {
            showContent();
        } else {
            showError();
        }

        loading.set(false);
    }

    /**
     * Picks up to three articles: top stories first, then breaking news, then each category in
     * order. It stops as soon as one collectArticles call reaches three.
     */
    private void loadRelatedArticles(CategoriesDataWrapper wrapper) {
        if (!wrapper.isEmpty()) {
            List<Article> allItems = new ArrayList<>(3);

            if (!collectArticles(allItems, wrapper.getTopStoryList())) {
                if (!collectArticles(allItems, wrapper.getBreakingNewsList())) {
                    for (Pair<Category, List<Article>> category : wrapper.getCategoryList()) {
                        if (collectArticles(allItems, category.second)) {
                            break;
                        }
                    }
                }
            }

            // The two follow-up requests run independently of each other. Each logs its own error
            // in doOnError and is subscribed with a LoggingObserver.
            SchedulerProvider.addDisposable(ArticleModel.loadCachedArticleDetail()
                    .compose(SchedulerProvider.schedulersTransformer())
                    .doOnError(HomePresenter::logCategoryError)
                    .subscribeWith(new LoggingObserver<>()));


            SchedulerProvider.addDisposable(ArticleModel.openArticles(allItems)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .doOnError(HomePresenter::logWearError)
                    .subscribeWith(new LoggingObserver<>()));
        }
    }

    /**
     * Calls requireView, so it must only run while a view is attached; both callers check
     * isViewAttached first.
     */
    private void provideWearData(CategoriesDataWrapper wrapper) {
        if (WearDataProvider.canProvide()) {
            // The manager is flushed before the new provider sends anything. An error payload is
            // sent when both the top stories and the category list are empty.
            new WearDataApiManager(requireView().getActivity()).flush();
            WearDataProviderBase wearDataProvider = new WearDataProvider();

            if (wrapper.getTopStoryList().isEmpty() && wrapper.getCategoryList().isEmpty()) {
                wearDataProvider.prepareError(requireView().getActivity());
            } else {
                wearDataProvider.provide(requireView().getActivity());
            }
        }
    }

    // --[ LISTENERS ]----------------------------------------------------------------------------

    @Override
    public void onCategoryClicked(Category category) {
        // Tracks the screen under the category's name before opening it.
        AnalyticsHelper.trackCustomScreen(category.getName());
        requireView().openCategory(category);
    }

    /**
     * Toggles the bookmark. A new bookmark is saved, the view confirms it, and analytics tracks it
     * straight away without waiting for the save. An existing bookmark is removed, and only errors
     * from the removal are acted on.
     */
    @Override
    public void onArticleClicked(Article article) {
        if (!BookmarkModel.hasArticleBookmark(article)) {
            BookmarkModel.saveArticle(article)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onBookmarkAdded, HomePresenter::logBookmarkError);

            AnalyticsHelper.trackArticleToFav(article);
        } else {
            BookmarkModel.removeArticleBookmark(article)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(HomePresenter::onBookmarkSaved, HomePresenter::logSaveError);
        }
    }

    @Override
    public void download(Media media) {
        // Tracks the media before asking the view to download it.
        AnalyticsHelper.trackLiveWidget(media);
        requireView().downloadMedia(media);
    }

    //--[ LOADERS ]-------------------------------------------------------------------------------

    public void loadArticles() {
        // The request uses DeviceInfo.getColumnCount(), which is separate from the dimension-based
        // count given to the adapter.
        if (!loading.get()) {
            showLoading();
        }

        addDisposable(ArticleModel.loadHomeScreenData(DeviceInfo.getColumnCount())
                .compose(SchedulerProvider.schedulersTransformer())
                .flatMap(CacheKeys::toResult)
                .doOnError(HomePresenter::logRelatedError)
                .subscribeWith(new ResultObserver<CategoriesDataWrapper>() {
                    // Logs a fixed message, then uses the same handling as a cache error, so
                    // content already shown stays visible.
                    @Override
                    public void onFailure(Throwable error) {
                        Logger.logMessage("networkError");
                        showLoadError(error);
                    }

                    @Override
                    public void onFresh(CategoriesDataWrapper categoriesDataWrapper) {
                        // Fresh data is shown through showCategories even while detached. Only the
                        // view calls and the wearable push need an attached view. Related articles
                        // load in every case.
                        showCategories(categoriesDataWrapper);

                        if (isViewAttached()) {
                            requireView().showContent();
                            provideWearData(categoriesDataWrapper);
                        }

                        loadRelatedArticles(categoriesDataWrapper);
                    }

                    @Override
                    public void onCached(CategoriesDataWrapper categoriesDataWrapper) {
                        // Cached data fills the same adapter, but the view is told it is showing
                        // cached data, and no related articles are preloaded.
                        showCategories(categoriesDataWrapper);

                        if (isViewAttached()) {
                            requireView().showCached();
                            provideWearData(categoriesDataWrapper);
                        }
                    }

                    @Override
                    public void onCacheError(Throwable error) {
                        showLoadError(error);
                    }
                }));
    }

    // --[ LIFECYCLE ]----------------------------------------------------------------------------

    @Override
    public void onBindView(HomeView homeView) {
        super.onBindView(homeView);

        if (adapter.get() != null) {
            // The column count is recomputed for the current configuration, for example after a
            // rotation, before the adapter is reattached.
            adapter.get().setColumnCount(DeviceInfo.getColumnCountFor(R.dimen.item_article_min_width));
            requireView().setAdapter(adapter.get());
        }
    }

    public void onRefresh() {
        // When the view state is "offline", loading stays false, so loadArticles shows the loading
        // state. Otherwise the current content stays visible during the refresh.
        if (!getViewState().getName().equals("offline")) {
            loading.set(true);
        }

        loadArticles();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // Cleared so that the first load shows the loading state.
        loading.set(false);
        loadArticles();
    }

    // --[ ERROR HANDLING ]-----------------------------------------------------------------------

    private static void logRelatedError(Throwable error) throws Throwable {
        // Errors from the home data request are unwrapped before logging. The ResultObserver still
        // receives the error after this.
        Logger.logError(ErrorFormatter.unwrap(error));
    }

    // save article
    private void onBookmarkAdded(Bookmark bookmark) throws Throwable {
        // Runs only after BookmarkModel.saveArticle succeeds, with the saved bookmark.
        requireView().showBookmarkAdded(bookmark);
    }

    private static void logBookmarkError(Throwable error) throws Throwable {
        Logger.logError(ErrorFormatter.unwrap(error));
    }

    /**
     * Success callback for removing an article bookmark. The result is accepted without action.
     */
    private static void onBookmarkSaved(Boolean saved) throws Throwable {
    }

    private static void logSaveError(Throwable error) throws Throwable {
        Logger.logError(ErrorFormatter.unwrap(error));
    }

    private static void logCategoryError(Throwable error) throws Throwable {
        Logger.logError(ErrorFormatter.unwrap(error));
    }

    private static void logWearError(Throwable error) throws Throwable {
        Logger.logError(ErrorFormatter.unwrap(error));
    }

    // --[ LISTENER IMPLEMENTATIONS ]-------------------------------------------------------------

    @Override
    public void onProgramInfoRequested(Category category, boolean showSpinner) {
        // Forwards to the view together with the flag that says whether to show a spinner.
        requireView().openProgramInfo(category, showSpinner);
    }

    @Override
    public void onArticleSelected(Article article) {
        requireView().openArticle(article);
    }

    @Override
    public void onAddCategoryClicked() {
        requireView().openAddCategory();
    }

    @Override
    public void onTextClicked(String listContent) {
    }

    /**
     * Opens the article, the same action as selecting it.
     */
    @Override
    public void onArticleOptionsClicked(Article article) {
        requireView().openArticle(article);
    }

    @Override
    public void onReminderChanged(boolean isEnabled) {
        // Passes the reminder flag straight to the view.
        requireView().setReminder(isEnabled);
    }

    //--[ VIEW INTERFACE ]-------------------------------------------------------------------------

    public interface HomeView extends BaseView {
        void setAdapter(CategoryHomeAdapter adapter);

        void showBookmarkAdded(Bookmark bookmark);

        void openArticle(Article article);

        /**
         * Supplies the Activity that provideWearData hands to WearDataApiManager and to the wear
         * provider.
         */
        Activity getActivity();

        void openProgramInfo(Category category, boolean showSpinner);

        void setReminder(boolean isEnabled);

        void openCategory(Category category);

        void downloadMedia(Media item);

        void openAddCategory();

        /**
         * Called by onFresh, while showCached is called by onCached, so the view can tell fresh
         * data from cached data.
         */
        void showContent();

        void showCached();
    }
}
