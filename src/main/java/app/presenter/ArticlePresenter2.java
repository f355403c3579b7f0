/*
 * Runs the screen for one article. onCreate takes the article from the arguments and calls
 * loadDetail, which reads a saved native copy from BookmarkModel when there is one and otherwise
 * requests the detail from ArticleModel. The first result is preloaded and passed to showDetail,
 * which builds a NativeArticleAdapter sized to the display width minus the side margins and
 * publishes it through detailViewModel. Load failures go to handleError, which picks the error or
 * empty state. The presenter is also the adapter's action listener, forwarding clicks, sharing and
 * playback checks to the view, and it adds or removes the article's bookmark.
 */
package app.presenter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.feed2.NativeArticleAdapter;

import errors.ErrorFormatter;

import app.content.BookmarkModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.io.IOException;

import org.pritetix.ctvideo.R;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Photo;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;

import base.BasePresenter;
import base.BaseView;

import app.base2.BaseActivity;

import logging.Logger;

public class ArticlePresenter2 extends BasePresenter<ArticlePresenter2.ArticleView> implements NativeArticleAdapter.ArticleActionListener {

    public final ObservableBoolean loading = new ObservableBoolean();
    public final ObservableBoolean refreshing = new ObservableBoolean();
    /**
     * Adapter for the detail on screen; each successful showDetail replaces it, and loadDetail
     * releases the old one's players first.
     */
    public final ObservableField<NativeArticleAdapter> detailViewModel = new ObservableField<>();
    /**
     * Last detail passed to showDetail; nothing else writes it.
     */
    private final ObservableField<ArticleDetail> detail = new ObservableField<>();
    /**
     * Article from the "arg_article" argument; toggleBookmark, createArticleSource, getArticle and
     * onShareRequested all read it, so it stays null when that key was absent.
     */
    private Article article;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        // With null arguments nothing loads and the view is left as it is; any bundle that is
        // neither an article nor a full deep-link set sends the view back.
        if (arguments != null) {
            if (arguments.containsKey("arg_article")) {
                article = arguments.getParcelable("arg_article");
                showLoading();
                refreshing.set(false);
                loadDetail(article);
            } else if (arguments.containsKey("arg_deep_link_service_url")
                    && arguments.containsKey("arg_deep_link_id")
                    && arguments.containsKey("arg_deep_link_url")) {
                // All three deep-link keys together are rejected outright rather than falling
                // through to goBack.
                throw new IllegalStateException("No longer using URL to load article");
            } else {
                getView().goBack();
            }
        }
    }

    public void loadDetail(Article theArticle) {
        // The previous adapter's players are released before detailViewModel is overwritten by the
        // new load.
        if (detailViewModel.get() != null) {
            detailViewModel.get().releasePlayers();
        }

        // A saved native copy takes precedence over the network request.
        Observable<ArticleDetail> stream =
                BookmarkModel.isNativeArticleSaved(theArticle) ?
                        BookmarkModel.nativeArticleOf(theArticle) :
                        ArticleModel.loadArticleDetail(theArticle);

        addDisposable(stream
                .compose(SchedulerProvider.schedulersTransformer())
                .firstOrError()
                .map(this::preloadDetail)
                .subscribe(theDetail -> onDetailLoaded(theArticle, theDetail),
                        this::handleError)
        );
    }

    private ArticleDetail preloadDetail(ArticleDetail articleDetail) throws Throwable {
        return articleDetail.preload(getContext());
    }

    private void onDetailLoaded(Article theArticle, ArticleDetail articleDetail) throws Throwable {
        showDetail(articleDetail, theArticle);
    }

    private void showDetail(ArticleDetail articleDetail, Article theArticle) {
        // Without a detail or a context no adapter is built, but onDetailReady is still sent to
        // the view.
        if (articleDetail != null && getContext() != null) {
            detail.set(articleDetail);
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.article_detail_side_margin);
            // Resources.getSystem gives the full display; a 1080 px wide screen with a 16 px
            // margin yields 1080 - 2 * 16 = 1048 px for the adapter.
            int paddedWidth = Resources.getSystem().getDisplayMetrics().widthPixels - 2 * padding;
            detailViewModel.set(new NativeArticleAdapter(articleDetail, paddedWidth, this, getContext()));
            showContent();
            refreshing.set(false);

            // The detail goes to BookmarkModel only when the article has no bookmark; failures
            // there are logged and swallowed by onErrorComplete, so they never reach handleError.
            if (!BookmarkModel.hasArticleBookmark(articleDetail.asArticleForBookmark())) {
                addDisposable(BookmarkModel.nativeArticleDetail(articleDetail, true).compose(SchedulerProvider.schedulersTransformer()).doOnError(
                        ArticlePresenter2::logError
                ).onErrorComplete().subscribe());
            }

            AnalyticsHelper.trackArticleView(theArticle, articleDetail);
        }
        getView().onDetailReady();
    }

    /**
     * An IOException shows the error state; anything else, including an empty stream, shows the
     * empty state.
     */
    private void handleError(Throwable throwable) throws Throwable {
        Logger.error(throwable);
        getView().hideProgress();
        if (throwable instanceof IOException) {
            showError();
        } else {
            showEmpty();
        }
    }

    private static void logError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    @Override
    public void refreshState() {
        // Only a BaseActivity host is refreshed, and the screen closes right after asking it to
        // reload.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).refreshContent();
            getView().closeScreen();
        }
    }

    @Override
    public void startActivityIntent(Intent intent) {
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    public void toggleBookmark() {
        // refreshBookmarkState is called at the end of this method before either async result
        // arrives, and again by the success callbacks once the save or removal finishes; failures
        // are only logged.
        getView().showProgress();
        // Without a bookmark the article is saved, after being loaded in full if needed. With a
        // bookmark, removeArticleBookmark runs and its result refreshes the state.
        if (!BookmarkModel.hasArticleBookmark(article)) {
            // defer makes createArticleSource run at subscription time, so the article is checked
            // when the save actually starts.
            SchedulerProvider.addDisposable(Observable.defer(this::createArticleSource)
                    .flatMap(BookmarkModel::saveArticle)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onBookmarkAdded,
                            ArticlePresenter2::logBookmarkError));
        } else {
            SchedulerProvider.addDisposable(BookmarkModel.removeArticleBookmark(article)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onBookmarkToggled,
                            ArticlePresenter2::logToggleError));
        }
        getView().refreshBookmarkState();
    }

    private static void logBookmarkError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    private ObservableSource<Article> createArticleSource() throws Throwable {
        // An article that already has a title and a category title is saved as is; otherwise the
        // full article is loaded first and that result is saved.
        return (article.getTitle() != null && article.getCategoryTitle() != null) ?
                Observable.just(article) :
                ArticleModel.loadArticle(article);
    }

    private void onBookmarkAdded(Bookmark bookmark) throws Throwable {
        AnalyticsHelper.trackArticleToFav(article);
        getView().showBookmark(bookmark);
        getView().refreshBookmarkState();
    }

    /**
     * The deleted flag is not used; the view just re-reads the bookmark state.
     */
    private void onBookmarkToggled(Boolean deleted) throws Throwable {
        getView().refreshBookmarkState();
    }

    private static void logToggleError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    @Override
    public void onArticleClicked(Article clickedArticle) {
        getView().openArticle(clickedArticle);
    }

    @Override
    public void onGalleryClicked(Article article, int index) {
        getView().openGallery(article, index);
    }

    public Article getArticle() {
        return article;
    }

    /**
     * Callbacks the article screen implements; the presenter reaches them through getView.
     */
    public interface ArticleView extends BaseView {
        void hideProgress();

        void openArticle(Article article);

        void onDetailReady();

        void goBack();

        void closeScreen();

        void openGallery(Article article, int index);

        void refreshBookmarkState();

        void showProgress();

        void showBookmark(Bookmark bookmark);

        void openPhoto(Article article, Photo photo);

        boolean isBookmarked();
    }

    @Override
    public void onPhotoClicked(Article article, Photo photo) {
        getView().openPhoto(article, photo);
    }

    @Override
    public boolean isPlaybackAllowed() {
        // Players in the article may play only while the view reports the article as bookmarked.
        return getView().isBookmarked();
    }

    @Override
    public void onShareRequested() {
        ShareHelper.shareArticle(getActivity(), getArticle());
    }
}
