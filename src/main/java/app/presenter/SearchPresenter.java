/*
 * Drives article search from a SearchView. bindSearchView turns its events into a stream that
 * drops text changes under three characters, delays changes by 500 ms and lets a newer event
 * cancel a pending one, while submits pass through at once. Each accepted event calls search,
 * which stores the query, shows loading, cancels the previous request and starts
 * ArticleModel.searchAllArticles. Results fill an ArticleSearchAdapter, and analytics record
 * success or failure against the stored query.
 */
package app.presenter;

import android.os.Bundle;
import android.widget.SearchView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import base.BasePresenter;
import base.BaseView;
import cache.CacheKeys;
import app.content.BookmarkModel;
import errors.ErrorFormatter;
import app.feed2.ArticleSearchAdapter;
import logging.Logger;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.misc.ResultObserver;
import org.pritetix.misc.SearchViewObserverOnSubscribe;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.AsyncRunner;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class SearchPresenter extends BasePresenter<SearchPresenter.SearchView2> implements ArticleSearchAdapter.ArticleListener {

    public final ObservableField<ArticleSearchAdapter> suggestions = new ObservableField<>();
    public final ObservableBoolean isLoading = new ObservableBoolean();

    /**
     * Holds the last query passed to search; the analytics calls and searchAgain read it.
     */
    private String query;
    /**
     * Holds the SearchView event stream, which bindSearchView replaces and onDestroy disposes.
     */
    private Disposable searchDisposable = null;
    /**
     * Holds the current search request, which each new search disposes before starting another.
     */
    private Disposable resultsDisposable = null;
    private boolean firstLoad = true;

    /**
     * Used inside switchMap. A text change becomes a copy delayed by 500 ms, so a newer event
     * within that time drops it, a submit passes at once, and other event types are swallowed.
     * Example: typing "abc" and then "abcd" 200 ms later searches only "abcd".
     */
    private static ObservableSource<SearchViewObserverOnSubscribe.QueryEvent> debounceEvents(SearchViewObserverOnSubscribe.QueryEvent event) throws Throwable {
        switch (event.getType()) {

            case EVENT_TEXT_CHANGE:
                return Observable.just(event).delay(500L, TimeUnit.MILLISECONDS);

            case EVENT_TEXT_SUBMIT:
                return Observable.just(event);

            default:
                return Observable.empty();
        }
    }

    /**
     * Text changes and submits both search, but a submit also asks the view to refresh its
     * results.
     */
    private void handleQueryEvent(SearchViewObserverOnSubscribe.QueryEvent event) throws Throwable {
        switch (event.getType()) {
            case EVENT_TEXT_CHANGE:
                Logger.debug("onQueryTextChange: %s", event.getText());
                onQueryChanged(event.getText());
                break;

            case EVENT_TEXT_SUBMIT:
                Logger.debug("onQueryTextSubmit: %s", event.getText());
                submitQuery(event.getText());
                break;
        }
    }

    private void onBookmarkLoaded(Article article, Bookmark bookmark) throws Throwable {
        getView().openBookmark(bookmark);
        AnalyticsHelper.trackArticleToFav(article);
    }

    /**
     * An empty list shows the empty state and logs two failure events, and a non-empty list logs
     * two success events. Both use the stored query.
     */
    private void showResults(List<Article> results) {
        if (suggestions.get() == null) {
            suggestions.set(new ArticleSearchAdapter(results, this));
        } else {
            suggestions.get().setArticles(results);
        }

        if (results.isEmpty()) {
            showEmpty();
            AnalyticsHelper.trackSearchFail(query);
            AnalyticsHelper.trackSearchFailed(query);
        } else {
            showContent();
            AnalyticsHelper.trackSearchSuccess(query);
            AnalyticsHelper.trackSearchResults(query);
        }
    }

    private void showError(Throwable error) {
        Logger.error(ErrorFormatter.format(error));
        showError();
    }

    @Override
    public void onArticleClick(Article article) {
        AnalyticsHelper.trackSearchConvert(query, article.getTitle());
        // Video articles go to openVideo with the article's video, and all others to openArticle.
        if (article.isVideo()) {
            getView().openVideo(article.getArticleVideo());
        } else {
            getView().openArticle(article);
        }
    }

    @Override
    public void onArticleAction(Article article) {
        // Toggles the bookmark: if none exists it saves one and opens it, and otherwise it removes
        // the existing one.
        if (!BookmarkModel.hasArticleBookmark(article)) {
            BookmarkModel.saveArticle(article)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(bookmark -> onBookmarkLoaded(article, bookmark), SearchPresenter::logBookmarkError);
        } else {
            BookmarkModel.removeArticleBookmark(article)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(SearchPresenter::ignoreResult, SearchPresenter::logPlayError);
        }
    }

    private void submitQuery(String query) {
        search(query);

        // This is the only difference from a text change: the view is told to refresh after the
        // search starts.
        getView().refreshResults();
        Logger.log("Dravo");

        firstLoad = true;
    }

    /**
     * The query is stored first, so analytics and searchAgain use it. Each call adds a new
     * subscription and cancels the earlier one.
     */
    private void search(String query) {
        this.query = query;
        AsyncRunner.run(this::reload);
        isLoading.set(true);

        // Cancelling the old request stops a slow earlier response from replacing newer results.
        if (resultsDisposable != null && !resultsDisposable.isDisposed()) {
            resultsDisposable.dispose();
        }
        resultsDisposable = ArticleModel.searchAllArticles(query)
                .compose(SchedulerProvider.schedulersTransformer())
                .flatMap(CacheKeys::toResult)
                .subscribe(this::onResults, this::onSearchError);
        // The request is also registered with the presenter, so it is disposed along with the
        // other subscriptions.
        addDisposable(resultsDisposable);
    }

    public void bindSearchView(SearchView searchView) {
        // Rebinding disposes the previous stream, so only one SearchView drives searches.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }

        // Text changes are held back 500 ms; a newer event replaces a pending one.
        searchDisposable = Observable.create(new SearchViewObserverOnSubscribe(searchView))
                .filter(SearchPresenter::isValidQuery)
                .switchMap(SearchPresenter::debounceEvents)
                .subscribe(this::handleQueryEvent, SearchPresenter::logSearchError);
    }

    /**
     * Submits pass at any length, but text changes need at least three characters. Example: typing
     * "ab" is dropped, while submitting "ab" searches.
     */
    private static boolean isValidQuery(SearchViewObserverOnSubscribe.QueryEvent queryEvent) {
        return queryEvent.getText().length() >= 3
                || queryEvent.getType() == SearchViewObserverOnSubscribe.EventType.EVENT_TEXT_SUBMIT;
    }

    private static void logSearchError(Throwable e) throws Throwable {
        Logger.error(ErrorFormatter.format(e));
    }

    private static void logBookmarkError(Throwable e) throws Throwable {
        Logger.error(ErrorFormatter.format(e));

    }

    private static void ignoreResult(Boolean result) throws Throwable {
    }

    private static void logPlayError(Throwable e) throws Throwable {
        Logger.error(ErrorFormatter.format(e));
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        // The screen starts in the empty state until a query arrives.
        showEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // searchDisposable is never passed to addDisposable, so it is disposed here.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
    }

    private void reload() {
        showLoading();
    }

    private void onQueryChanged(String text) {
        search(text);
    }

    @Override
    public void onCategoryClick(Category category) {
        getView().openCategoryScreen(category);
    }

    public void onSearchError(Throwable ex) {
        showError(ex);
    }

    public void onResults(ResultObserver.Result<List<Article>> result) {
        showResults(result.getValue());
    }

    public void retrySearch(String query) {
        search(query);
    }

    /**
     * Repeats the stored query, which is null until search has run once.
     */
    public void searchAgain() {
        search(query);
    }

    public interface SearchView2 extends BaseView {
        void openCategoryScreen(Category category);

        void openVideo(Video video);

        void openBookmark(Bookmark bookmark);

        void openArticle(Article article);

        void refreshResults();
    }
}
