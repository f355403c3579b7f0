/*
 * Presenter for one category screen: onCreate reads the Category from the "ARG_CATEGORY" argument
 * and loads its data through ArticleModel. Each emission is turned by CacheKeys::toResult into a
 * result that is then split into fresh or cached data. Both kinds go through showCategories, which
 * creates the CategoryHomeAdapter in categoriesState once and updates it afterwards. The presenter
 * also toggles article bookmarks from list items and toggles whether the category itself is
 * selected, and reports the outcome to the view. loadingState begins with no value, so onCreate
 * must set it before the first load.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import base.BasePresenter;
import base.BaseView;

import cache.CacheKeys;

import app.content.BookmarkModel;
import app.content.CategoryModel;

import errors.ErrorFormatter;

import app.feed2.CategoryFeedAdapter;
import app.feed2.CategoryHomeAdapter;

import app.items.ListItemViewHolder;

import app.ui.livewidget.LiveWidgetAdapter;

import logging.Logger;

import org.pritetix.misc.BreadcrumbErrorTransformer;
import org.pritetix.misc.ResultObserver;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

/**
 * Presenter for Category Related stuff
 */

public class CategoryPresenter extends BasePresenter<CategoryPresenter.CategoryView>
        implements CategoryFeedAdapter.HomeListener, LiveWidgetAdapter.OnItemActionListener, ListItemViewHolder.ListItemListener {

    /**
     * Stays null until onCreate finds the argument; loads and bookmark toggles use the field as it
     * stands.
     */
    private Category category;

    public final ObservableField<CategoryHomeAdapter> categoriesState = new ObservableField<>();
    /**
     * Has no initial value. loadCategories unboxes it, so it must be set before any load; onCreate
     * sets it to false.
     */
    public final ObservableField<Boolean> loadingState = new ObservableField<>();

    @Override
    public void onProgramInfoRequested(Category mediaCategory, boolean isInfoVisible) {

    }

    @Override
    public void onArticleSelected(Article article) {
        getView().openArticle(article);

    }

    @Override
    public void onArticleClicked(Article article) {
        // Acts as a bookmark toggle. A save reports the new bookmark to the view through
        // addBookmark and sends analytics, while a removal does nothing further on success. Errors
        // on either path are only logged.
        getView().showLoading();

        if (!BookmarkModel.hasArticleBookmark(article)) {
            BookmarkModel.saveArticle(article)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onBookmarkAdded, CategoryPresenter::onBookmarkError);

            AnalyticsHelper.trackArticleToFav(article);
        } else {
            BookmarkModel.removeArticleBookmark(article)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(CategoryPresenter::onArticleBookmarkDone, CategoryPresenter::onArticleBookmarkError);
        }
    }

    @Override
    public void onArticleOptionsClicked(Article article) {
        getView().openArticle(article);
    }

    @Override
    public void onTextClicked(String s) {

    }

    @Override
    public void onCategoryClicked(Category category) {

    }

    @Override
    public void onReminderChanged(boolean enabled) {

    }

    @Override
    public void download(Media media) {

    }

    @Override
    public void onAddCategoryClicked() {

    }

    /**
     * Initial load / refresh triggered by the UI
     */
    public void refresh() {
        // Setting the flag before loadCategories makes that method skip showLoading, so a refresh
        // does not call it.
        loadingState.set(true);
        loadCategories();
    }

    /**
     * Loads the data of the current category
     */
    public void loadCategories() {
        if (!loadingState.get()) showLoading();
        // Each result goes to onCategoriesResult; failures reach onError, which logs them and
        // shows the error state.
        addDisposable(ArticleModel.loadCategoryData(category)
                .compose(SchedulerProvider.schedulersTransformer())
                .compose(new BreadcrumbErrorTransformer<>())
                .flatMap(CacheKeys::toResult)
                .subscribe(this::onCategoriesResult, this::onError));
    }

    /**
     * The adapter is created on the first result and reused afterwards through setCategories. Even empty
     * data goes to the adapter before the empty state is shown.
     */
    private void showCategories(CategoriesDataWrapper data) {
        if (this.categoriesState.get() == null) {
            this.categoriesState.set(new CategoryHomeAdapter(data, this, this, this, false));
        } else {
            this.categoriesState.get().setCategories(data);
        }
        if (data.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
        // Cleared whether the data was empty or not, ending the load started by refresh or
        // loadCategories.
        loadingState.set(false);
    }

    private void onLoadError(Throwable e) {
        Logger.error(ErrorFormatter.format(e));
        showError();
        loadingState.set(false);
    }


    public void toggleCategoryBookmark() {
        // Toggles the selection of this screen's category. The view is told the new state only
        // after the save or removal succeeds; errors are only logged.
        if (!CategoryModel.isCategorySelected(category))
            CategoryModel.saveSelectedCategory(category)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onCategoryBookmarkDone, CategoryPresenter::onCategoryBookmarkError);
        else
            CategoryModel.removeSelectedCategory(category)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onCategoryUnbookmarkDone, CategoryPresenter::onCategoryUnbookmarkError);
    }

    @Override
    public void onCreate(Bundle bundle, Bundle savedInstanceState) {
        super.onCreate(bundle, savedInstanceState);
        loadingState.set(false);
        // Without the argument no category is set and nothing is loaded.
        if (bundle != null && bundle.containsKey("ARG_CATEGORY")) {
            this.category = bundle.getParcelable("ARG_CATEGORY");
            loadCategories();
        }
    }

    public Category getCategory() {
        return this.category;
    }


    private void onBookmarkAdded(Bookmark bookmark) throws Throwable {
        getView().addBookmark(bookmark);
    }

    private static void onBookmarkError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    /**
     * Nothing follows a successful removal of an article bookmark.
     */
    private static void onArticleBookmarkDone(Boolean result) throws Throwable {
    }

    private static void onArticleBookmarkError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    private void onCategoryBookmarkDone(Boolean result) throws Throwable {
        getView().setCategoryBookmarked(true, this.category);
    }

    private static void onCategoryBookmarkError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    private void onCategoryUnbookmarkDone(Boolean result) throws Throwable {
        getView().setCategoryBookmarked(false, this.category);
    }

    private static void onCategoryUnbookmarkError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    public void onError(Throwable t) {
        onLoadError(t);
    }

    public interface CategoryView extends BaseView {

        /**
         * The boolean is the new selected state of the given category.
         */
        void setCategoryBookmarked(boolean z, Category category);

        void addBookmark(Bookmark bookmark);

        void showCachedCategories();

        void showLoadedCategories();

        void openArticle(Article article);

        void showLoading();
    }


    public void onCategoriesLoaded(CategoriesDataWrapper data) {
        showCategories(data);
        getView().showLoadedCategories();
    }

    /**
     * A failed result still carries a value, which is shown as cached data through
     * showCachedCategories instead of being treated as an error.
     */
    public void onCategoriesResult(ResultObserver.Result<CategoriesDataWrapper> result) {
        if (result.isSuccess()) onCategoriesLoaded(result.getValue());
        else onCategoriesCached(result.getValue());
    }
    public void onCategoriesCached(CategoriesDataWrapper data) {
        showCategories(data);
        getView().showCachedCategories();
    }
}
