/*
 * Loads the article list from ArticleModel, shows it through one ArticleAdapter2 and tells the
 * view whether the data is fresh or from cache. onCreate clears the loading flag and starts the
 * first load. refresh sets the flag so that loadArticles skips the full-screen loading state.
 * onStart reloads when the shown state no longer matches whether categories exist. Results pass
 * through CacheKeys::toResult into onArticlesResult and then applyArticles, which creates the
 * adapter once and afterwards only swaps its groups.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import app.feed2.ArticleAdapter2;

import base.BasePresenter;
import base.BaseView;

import cache.CacheKeys;

import app.content.BookmarkModel;
import app.content.CategoryModel;

import errors.ErrorFormatter;

import androidx.core.util.Pair;

import app.items.ArticleClickListener;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import org.pritetix.misc.ResultObserver;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class ArticleListPresenter extends BasePresenter<ArticleListPresenter.ArticleListView>
implements ArticleClickListener {

public interface ArticleListView extends BaseView {
void showArticles(ArticleAdapter2 adapter);

void openCategoryArticles(Category category);

void showArticle(Article article);

void showBookmark(Bookmark bookmark);

void showData();

void showCachedData();
}

/**
 * Holds the single adapter for the presenter's lifetime; it stays null until the first non-empty
 * load.
 */
public final ObservableField<ArticleAdapter2> articles = new ObservableField<>();

public final ObservableField<Boolean> loading = new ObservableField<>();

public final ObservableField<Boolean> useGrid = new ObservableField<>(DeviceInfo.isTablet());

private void onBookmarkSaved(Article article, Bookmark bookmark) throws Throwable {
requireView().showBookmark(bookmark);
            AnalyticsHelper.trackArticleToFav(article);
        }

/**
 * All articles go into one group with a null category. The view receives the adapter only when it
 * is first created, with 5 as the third argument on tablets and 3 elsewhere; later loads call
 * setArticleGroups on the same instance. An empty list shows the empty state and leaves any
 * existing adapter untouched. loading is cleared in both branches, so a refresh ends either way.
 */
private void applyArticles(List<Article> articleList) {
if (!articleList.isEmpty()) {
List<Pair<Category, List<Article>>> newGroups = new ArrayList<>();
newGroups.add(new Pair<>(null, articleList));
if (articles.get() == null) {
articles.set(new ArticleAdapter2(newGroups, this, DeviceInfo.isTablet() ? 5 : 3));
requireView().showArticles(articles.get());
            } else {
articles.get().setArticleGroups(newGroups);
            }

showContent();
        } else {
showEmpty();
        }
loading.set(Boolean.FALSE);
    }

private void onLoadError(Throwable error) {
Logger.logError(ErrorFormatter.format(error));
        showError();
        loading.set(Boolean.FALSE);
    }

@Override
    public void onBookmarkClicked(Article article) {
// Toggles the bookmark: an article without one is saved and the new bookmark shown, otherwise it
// is removed and the Boolean result ignored. Both disposables go to SchedulerProvider rather than
// to this presenter's addDisposable.
if (!BookmarkModel.hasArticleBookmark(article)) {
SchedulerProvider.addDisposable(BookmarkModel.saveArticle(article)
.compose(SchedulerProvider.schedulersTransformer())
.subscribe(bookmark -> this.onBookmarkSaved(article, bookmark),
ArticleListPresenter::logBookmarkError));
        } else {
SchedulerProvider.addDisposable(BookmarkModel.removeArticleBookmark(article)
.compose(SchedulerProvider.schedulersTransformer())
.subscribe(ArticleListPresenter::onBookmarkDone,
ArticleListPresenter::logSaveError));
        }
    }

private static void logBookmarkError(Throwable throwable) throws Throwable {
Logger.logError(ErrorFormatter.format(throwable));
    }

private static void logSaveError(Throwable th) throws Throwable {
Logger.logError(ErrorFormatter.format(th));
    }

private static void onBookmarkDone(Boolean b) throws Throwable {
}

public void onLoadFailed(Throwable error) {
onLoadError(error);
    }

@Override
    public void onStart() {
super.onStart();
// Example: state "content" with zero categories, or "empty" with at least one, triggers
// loadArticles; "content" with categories, or any other state name, does not.
boolean hasCategories = CategoryModel.getCategoriesNow().size() != 0;
// reload when the shown state no longer matches whether categories exist
if (getViewState().getName().equals("content") && !hasCategories
|| getViewState().getName().equals("empty") && hasCategories) {
loadArticles();
        }
    }

public void loadArticles() {
// loading is unboxed here, so it must be non-null; onCreate sets FALSE before the first
// load. During a refresh it is true, and the full-screen loading state is skipped.
if (!loading.get()) {
showLoading();
        }
addDisposable(ArticleModel.loadUniqueArticles().toObservable()
.compose(SchedulerProvider.schedulersTransformer())
.flatMap(CacheKeys::toResult)
.subscribe(this::onArticlesResult, this::onLoadFailed));
    }

public void onArticlesLoaded(List<Article> list) {
applyArticles(list);
requireView().showData();
    }

public void showCachedArticles(List<Article> articleList) {
applyArticles(articleList);
requireView().showCachedData();
    }

/**
 * A non-success result still has its value passed on, down the cached path, so the view can mark
 * the list as cached data.
 */
public void onArticlesResult(ResultObserver.Result<List<Article>> result) {
if (result.isSuccess()) {
onArticlesLoaded(result.getValue());
        } else {
this.showCachedArticles(result.getValue());
        }
    }

public void refresh() {
this.loading.set(true);
loadArticles();
    }

@Override
    public void onCreate(Bundle arguments, Bundle savedInstance) {
super.onCreate(arguments, savedInstance);
loading.set(Boolean.FALSE);
loadArticles();
    }

@Override
    public void onCategoryClicked(Category category) {
// The view receives a new Category built from the id, name and service of the clicked one, not the
// clicked instance itself.
requireView().openCategoryArticles(new Category(category.getId(), category.getName(),
category.getService()));
    }

@Override
    public void onArticleClicked(Article article) {
requireView().showArticle(article);
    }
}
