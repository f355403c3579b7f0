/*
 * Drives one article's detail screen: loading, showing and bookmarking it. onCreate takes the
 * article from a parcelable argument or builds it from three deep-link arguments. openArticle then
 * either shows it directly or loads it and hands the result to onArticleLoaded, which plays videos
 * and shows other articles as content. loadArticle toggles the bookmark, fetching the article
 * first when its title or category title is missing. The article field is shared by all of these
 * steps and stays null when no usable argument was given.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import base.BasePresenter;
import base.BaseView;

import app.content.BookmarkModel;
import app.content.ServiceRepository;

import errors.ErrorFormatter;

import logging.Logger;

import org.pritetix.misc.LoggingObserver;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;

public class ArticlePresenter extends BasePresenter<ArticlePresenter.ArticleView> {

public interface ArticleView extends BaseView {

void showArticleContent(Article article);

void showArticle(Article article);

void playVideo(Video video);

void showLoading();

void hideLoading();

void showNotFound();

void showBookmark(Bookmark bookmark);

void showErrorState();
}

public final ObservableBoolean loading = new ObservableBoolean();

public final ObservableBoolean saving = new ObservableBoolean();

private Article article;

private String url;


/**
 * A null article, or one without detail, leads to the error state. A video goes to playVideo and
 * is not stored; any other article replaces the field before it is shown.
 */
private void onArticleLoaded(Article article) throws Throwable {
if (article != null && article.hasDetail()) {
if (article.isVideo()) {
                    requireView().playVideo(article.getArticleVideo());
                } else {
                    this.article = article;
                    requireView().showArticleContent(this.article);
                    showContent();

                }
            } else {
                requireView().showErrorState();
                showError();
            }
        }

private void onArticleError(Throwable e) throws Throwable {
Logger.logError(e);
            requireView().showErrorState();
            showError();
            loading.set(false);
        }

/**
 * This runs inside Observable.defer, so the check uses the field's value at subscription time.
 * With both titles present the held article is emitted as it is; otherwise ArticleModel fetches
 * it.
 */
private ObservableSource<Article> createArticleSource() throws Throwable {
if (article.getTitle() != null && article.getCategoryTitle() != null) {
                return Observable.just(article);
            } else {
                return ArticleModel.loadArticle(article);
            }
        }

private void onBookmarkSaved(Bookmark b) throws Throwable {
requireView().showBookmark(b);
            requireView().hideLoading();

            AnalyticsHelper.trackArticleToFav(article);
        }

public void openArticle(Article article) {

// An article that already has a bookmark is shown straight away, with no load.
if (BookmarkModel.hasArticleBookmark(article)) {
requireView().showArticle(article);
        } else {
            addDisposable(ArticleModel.loadBookmarkedArticle(article).compose(SchedulerProvider.schedulersTransformer())
.subscribe(this::onArticleLoaded, this::onArticleError));
        }
    }

public void saveBookmark() {
saving.set(false);
        loading.set(false);
// Both flags are cleared first. The save runs only when the view state is "content", the held
// article is an article and BookmarkModel already reports a bookmark for it; doOnError logs
// failures and a LoggingObserver subscribes.
if ("content".equals(getViewState().getName()) && article.isArticle() && BookmarkModel.hasArticleBookmark(article)) {
SchedulerProvider.addDisposable(BookmarkModel.saveBookmark(new Bookmark(article, true)).compose(SchedulerProvider.schedulersTransformer())
.doOnError(ArticlePresenter::logBookmarkError)
.subscribeWith(new LoggingObserver<>()));
        }
    }
private static void logBookmarkError(Throwable throwable) throws Throwable {
Logger.logError(ErrorFormatter.format(throwable));
    }

public void loadArticle() {
requireView().showLoading();
// Without a bookmark, the article is resolved by createArticleSource and then saved; with one, the
// bookmark is removed.
if (!BookmarkModel.hasArticleBookmark(article)) {
SchedulerProvider.addDisposable(Observable.defer(this::createArticleSource)
.flatMap(BookmarkModel::saveArticle)
.compose(SchedulerProvider.schedulersTransformer())
.subscribe(this::onBookmarkSaved, ArticlePresenter::logLoadError));
        } else {
SchedulerProvider.addDisposable(BookmarkModel.removeArticleBookmark(article)
.compose(SchedulerProvider.schedulersTransformer())
.subscribe(this::onSaveDone, ArticlePresenter::logSaveError));
        }

// This runs right after both subscriptions are made, whatever their results; onBookmarkSaved and
// onSaveDone hide the loading again when they complete.
requireView().hideLoading();
    }

private static void logLoadError(Throwable throwable) throws Throwable {
Logger.logError(ErrorFormatter.format(throwable));
    }

private void onSaveDone(Boolean b) throws Throwable {
requireView().hideLoading();
    }

private static void logSaveError(Throwable th) throws Throwable {
Logger.logError(ErrorFormatter.format(th));
    }

@Override
    public void onCreate(Bundle arguments, Bundle savedInstance) {
super.onCreate(arguments, savedInstance);
if (arguments != null) {
// A parcelable article takes precedence. The deep-link path needs all three keys and uses the id
// of the service found by URL; with neither, the view shows not found and the field stays null. A
// null bundle sets nothing.
if (arguments.containsKey("arg_article")) {
this.article = (Article) arguments.getParcelable("arg_article");
            } else if (arguments.containsKey("arg_deep_link_service_url") && arguments.containsKey("arg_deep_link_id") &&
arguments.containsKey("arg_deep_link_url")) {
String serviceUrl = arguments.getString("arg_deep_link_service_url");
int objectId = arguments.getInt("arg_deep_link_id");
String deepUrl = arguments.getString("arg_deep_link_url");
this.article = new Article(objectId, ServiceRepository.getServiceByUrl(serviceUrl).getId(), deepUrl);
            } else {
                requireView().showNotFound();
            }
            if (article != null) {
                // url is copied once here and does not follow later changes to the article field.
                this.url = article.getUrl();
            }
        }
    }

public Article getArticle() {
return this.article;
    }

public String getUrl() {
return this.url;
    }

public void startLoading() {
this.loading.set(true);
    }
}
