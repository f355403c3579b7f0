/*
 * Loads articles grouped by category and feeds them to a sticky-section adapter for the bound
 * view. loadArticles runs the categorized load through the scheduler transformer and
 * CacheKeys.toResult. handleResult then sends a successful result down the fetched path and any
 * other result down the cached path. Both paths end in showArticles, which chooses the content or
 * empty state and clears the loading flag. The loading field separates a pull refresh from a first
 * load, so the full loading state appears only for the latter. Article, category and bookmark
 * clicks arrive through the two listener interfaces and go to the view or to BookmarkModel.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import base.BaseView;
import base.BasePresenter;
import app.content.BookmarkModel;
import app.content.CategoryModel;
import app.feed2.StickyArticleAdapter;
import app.items.ArticleClickListener;
import app.items.CategoryViewHolder;

import errors.ErrorFormatter;

import cache.CacheKeys;

import androidx.core.util.Pair;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ResultObserver;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

import logging.Logger;

public class CategoryArticlesViewModel extends BasePresenter<CategoryArticlesViewModel.CategoryArticlesView> implements
    ArticleClickListener, CategoryViewHolder.CategoryClickListener {

  public final ObservableField<StickyArticleAdapter> articlesAdapter = new ObservableField<>();
  /**
   * True only while a refresh is running; showArticles and showLoadError reset it to false.
   */
  public final ObservableField<Boolean> loading = new ObservableField<>();

  /**
   * Read once when the presenter is constructed; it does not follow later configuration changes.
   */
  public final ObservableField<Boolean> tabletLayout = new ObservableField<>(DeviceInfo.isTablet());

  @Override
  public void onCreate(Bundle state, Bundle args) {
    super.onCreate(state, args);
    // Must be set before loadArticles, which unboxes this field to decide whether to show the
    // loading state.
    loading.set(false);
    loadArticles();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads when the shown state no longer matches the categories. Content is shown but no
    // categories remain, or the screen is empty but categories now exist. Other states, such as
    // loading or error, do not trigger a reload here.
    boolean hasCategories = CategoryModel.getCategoriesNow().size() != 0;
    if ((getViewState().getName().equals("content") && !hasCategories)
        || (getViewState().getName().equals("empty") && hasCategories)) {
      loadArticles();
    }
  }

  public void refresh() {
    loading.set(true);
    loadArticles();
  }

  public void loadArticles() {
    // A refresh has already set loading to true, so the full-screen loading state is skipped and
    // the existing content stays visible.
    if (!loading.get()) {
      showLoading();
    }
    CategoryArticlesViewModel presenter = this;
    // The device column count is passed to the model, which groups the articles per category for
    // that many columns.
    addDisposable(ArticleModel.loadCategorizedArticles(DeviceInfo.getColumnCount())
        .compose(SchedulerProvider.schedulersTransformer())
        .flatMap(result -> CacheKeys.toResult(result))
        .subscribe(result -> presenter.handleResult(result), err -> presenter.onLoadFailed(err)));
  }

  /**
   * A failed fetch that still carries a value is treated as cached data rather than as an error.
   * Only an error signal from the stream reaches onLoadFailed.
   */
  private void handleResult(ResultObserver.Result<List<Pair<Category, List<Article>>>> result) {
    if (result.isSuccess()) {
      showFetchedArticles(result.getValue());
    } else {
      showCachedArticles(result.getValue());
    }
  }

  private void showCachedArticles(List<Pair<Category, List<Article>>> articles) {
    showArticles(articles);
    getView().onCachedArticlesShown();
  }

  private void showFetchedArticles(List<Pair<Category, List<Article>>> articles) {
    showArticles(articles);
    getView().onFetchedArticlesShown();
  }

  private void showArticles(List<Pair<Category, List<Article>>> articles) {
    if (!articles.isEmpty()) {
      if (articlesAdapter.get() == null) {
        // The adapter is built once. Its count argument is 5 on tablets and 3 otherwise, and it
        // also gets twice the minimum article item width in pixels.
        articlesAdapter.set(new StickyArticleAdapter(articles, this, this,
            DeviceInfo.isTablet() ? 5 : 3, AppContext.getResources().getDimensionPixelSize(R.dimen.item_article_min_width) * 2));
        // The view receives the adapter only when it is first created; later loads reuse it
        // through setSections.
        getView().setArticlesAdapter(articlesAdapter.get());
      } else {
        // Replaces the sections in place, so the view keeps the same adapter instance across
        // reloads.
        articlesAdapter.get().setSections(articles);
      }
      showContent();
    } else {
      showEmpty();
    }
    // Cleared for both content and empty results so a pull refresh indicator stops either way.
    loading.set(false);
  }

  private void showLoadError(Throwable err) {
    Logger.error(ErrorFormatter.format(err));
    showError();
    loading.set(false);
  }

  @Override
  public void onBindView(CategoryArticlesView view) {
    super.onBindView(view);
    if (articlesAdapter.get() != null) {
      articlesAdapter.get().setMaxItems(AppContext.getResources().getDimensionPixelSize(R.dimen.item_article_min_width) * 2);
      getView().setArticlesAdapter(articlesAdapter.get());
    }
  }

  @Override
  public void onBookmarkClicked(Article article) {
    // Toggles the bookmark. A missing bookmark is saved and an existing one is removed, both off
    // the UI thread with disposables held by SchedulerProvider.
    if (!BookmarkModel.hasArticleBookmark(article)) {
      CategoryArticlesViewModel presenter = this;
      SchedulerProvider.addDisposable(BookmarkModel.saveArticle(article)
          .compose(SchedulerProvider.schedulersTransformer())
          .subscribe(bookmark -> presenter.onBookmarkAdded(bookmark),
              error -> onBookmarkAddError(error)));
      // The analytics event is sent only for additions, and right after the save starts rather
      // than after it succeeds.
      AnalyticsHelper.trackArticleToFav(article);
    } else {
      SchedulerProvider.addDisposable(BookmarkModel.removeArticleBookmark(article)
          .compose(SchedulerProvider.schedulersTransformer())
          .subscribe(result -> onBookmarkRemoved(result),
              error -> onBookmarkRemoveError(error)));
    }
  }

  @Override
  public void onArticleClicked(Article article) {
    getView().openArticle(article);
  }

  private void onBookmarkAdded(Bookmark bookmark) {
    getView().addBookmark(bookmark);
  }

  private static void onBookmarkAddError(Throwable error) {
    Logger.error(ErrorFormatter.format(error));
  }

  private static void onBookmarkRemoved(Boolean result) {
  }

  private static void onBookmarkRemoveError(Throwable error) {
    Logger.error(ErrorFormatter.format(error));
  }

  private void onLoadFailed(Throwable err) {
    showLoadError(err);
  }

  @Override
  public void onCategoryClicked(Category category) {
    // Passes the view a new Category built from the id, name and service of the clicked one.
    getView().openCategory(new Category(category.getId(), category.getName(), category.getService()));
  }

  /**
   * Callbacks the presenter needs from its screen: adapter delivery, bookmark updates, notices of
   * cached or fetched data, and navigation.
   */
  public interface CategoryArticlesView extends BaseView {

    void setArticlesAdapter(StickyArticleAdapter adapter);

    void addBookmark(Bookmark bookmark);

    void onCachedArticlesShown();

    void onFetchedArticlesShown();

    void openCategory(Category category);

    void openArticle(Article article);
  }
}
