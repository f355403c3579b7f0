/*
 * Shows one article as a web page in the fragment's WebView and keeps the host activity's toolbar,
 * app bar, progress and bookmark menu in step with it. onActivityCreated attaches the WebView
 * clients first, then either loads the article URL or restores saved WebView state. The
 * WebViewClient reports start, finish and errors to the presenter, and the chrome client saves a
 * bookmark at full progress. Links that parse as articles are loaded through ArticleModel and
 * opened by the host; other links go to an external viewer. A local broadcast, swipe-to-refresh
 * and the retry button each reload the page.
 */
package app.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.ArticlePresenter;

import app.content.BookmarkModel;
import app.content.ServiceRepository;

import app.databinding.StatefulWebBinding;

import ui.AppBarController;

import org.pritetix.ctvideo.R;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Video;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.ArticleUtils;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ShareHelper;

import app.base2.BaseActivity;

import app.binding.ViewConfig;

import app.base.BaseFragment;

/**
 * Implements the presenter's view callbacks and the swipe-refresh listener; most callbacks act on
 * the host activity only when one is attached.
 */
public class ArticleDetailFragment2 extends BaseFragment<StatefulWebBinding, ArticlePresenter, ArticlePresenter.ArticleView> implements ArticlePresenter.ArticleView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Registered in onCreate for "proxy-connecting-finished" and unregistered in onDestroy, so it
     * can fire while the view is gone; the getBinding() check skips the reload then.
     */
    private BroadcastReceiver proxyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only when the broadcast carries proxy-enabled=true; a missing extra counts
            // as false.
            if (intent.getBooleanExtra("proxy-enabled", false) && getBinding() != null) {
                Article article = getPresenter().getArticle();
                getPresenter().showLoading();
                getBinding().webView.loadUrl(article.getUrl());
            }
        }
    };

    /**
     * Set in onViewCreated; scrollToTop and onDestroy read it, so they rely on onViewCreated
     * having run.
     */
    private WebView webView;

    /**
     * Stores the article as a Parcelable under "arg_article", so Article must be Parcelable.
     */
    public static Bundle createArguments(Article article) {
        Bundle args = new Bundle();
        args.putParcelable("arg_article", article);
        return args;
    }

    public static ArticleDetailFragment2 newInstance(Article article) {
        Bundle arguments = createArguments(article);

        ArticleDetailFragment2 fragment = new ArticleDetailFragment2();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Must run before the first loadUrl so the clients below see the first page start and finish.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSettings = getBinding().webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Serves cached copies when present, even stale ones, and only goes to the network on a
        // cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        getBinding().webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress is 0 to 100; the bookmark is saved only on reaching 100 and only while
                // the view binding still exists.
                if (progress == 100 && getBinding() != null) {
                    getPresenter().saveBookmark();
                }
            }
        });

        getBinding().webView.setWebViewClient(new WebViewClient() {
            // Load state flags: a finished page only counts when it ends the first load and no error was reported
            boolean firstLoad = true;
            boolean ignoreFinish = false;
            boolean pageLoaded = false;
            boolean errorShown = false;

            // onPageStarted clears firstLoad and every finish sets it again. So errorShown is
            // reset only by the first start after a finish, and an error from that load suppresses
            // showContent at its finish.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!ignoreFinish) {
                    firstLoad = true;
                }

                if (firstLoad && !ignoreFinish) {
                    if (!errorShown) {
                        getPresenter().showContent();
                        showErrorState();
                    }
                } else {
                    ignoreFinish = false;
                }

                pageLoaded = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (firstLoad) {
                    errorShown = false;
                }

                firstLoad = false;

                // Each page start, including redirects and in-page navigations, notifies the
                // presenter.
                getPresenter().startLoading();
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only an error for the presenter's main URL shows the error state; failures of
                // sub-resources such as images are ignored.
                if (request.getUrl().toString().equals(getPresenter().getUrl())) {
                    showError();
                }
            }

            // Setting errorShown first makes the following onPageFinished skip showContent.
            private void showError() {
                errorShown = true;
                getPresenter().showError();
            }

            // Returning true keeps the WebView from navigating itself; the link is either opened
            // as an app article or handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    Article article = ArticleUtils.parseArticle(request.getUrl());

                    if (article != null) {
                        openArticle(article);
                    } else {
                        // Non-article links open in whatever app handles ACTION_VIEW for the URL.
                        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                        startActivity(intent);
                    }
                    return true;
                } catch (Exception ex) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });

    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        // Photo galleries get their own toolbar variant; the other articles use the standard one.
        return getPresenter().getArticle().isPhotoGallery() ? ToolbarConfig.Screens.ARTICLE_DETAIL_GALLERY : ToolbarConfig.Screens.ARTICLE_DETAIL;
    }

    public void openArticle(Article article) {
        // The subscription is added to the host activity's disposables, so its lifetime follows
        // the host. A successful load is opened by the host, and errors go to onError.
        getHostActivity().addDisposable(ArticleModel.loadArticle(article)
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::showArticleContent2, ArticleDetailFragment2::onError));
    }

    @Override
    public void scrollToTop() {
        // Animates the WebView's scrollY from its current offset to 0 over 500 ms instead of
        // jumping.
        ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(webView, "scrollY", webView.getScrollY(), 0);
        scrollAnimator.setDuration(500);
        scrollAnimator.start();
    }

    /**
     * true expands the app bar with animation; false collapses it without animation. With no host
     * attached nothing happens.
     */
    public void setAppBarExpanded(boolean expandable) {
        if (getHostActivity() != null) {
            // A host that is not an AppBarController is treated as a programming error and throws.
            if (!(getHostActivity() instanceof AppBarController)) {
                throw new IllegalStateException("Activity has to implement IAppBarToggle.");
            }

            if (expandable) {
                ((AppBarController) getHostActivity()).expandAppBar(true);
            } else {
                ((AppBarController) getHostActivity()).collapseAppBar(false);
            }
        }
    }

    @Override
    public void showErrorState() {
        // Hides the host's progress and expands the app bar; it also runs after a finished load
        // without error.
        if (getHostActivity() != null) {
            getHostActivity().hideProgress();
            setAppBarExpanded(true);
        }
    }

    @Override
    public void hideLoading() {
        if (getHostActivity() != null) {
            getHostActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showBookmark(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkAdded(bookmark);
        }
    }

    @Override
    public void onRefresh() {
        // Sets the presenter's saving flag before the reload.
        getPresenter().saving.set(true);
        Article article = getPresenter().getArticle();

        if (getBinding() != null) {
            // For live blogs the in-memory cache is cleared first (false keeps disk files), so
            // LOAD_CACHE_ELSE_NETWORK cannot serve the old page from memory.
            if (article.isLiveBlog()) {
                getBinding().webView.clearCache(false);
            }

            getBinding().webView.loadUrl(article.getUrl());
        }
    }

    @Override
    public void showArticle(Article article) {
        // Asks the host to open the other article, then finishes the current host, replacing this
        // screen.
        getHostActivity().openArticle(article, true);
        getHostActivity().finish();
    }

    @Override
    public void showArticleContent(Article article) {
        // Shows progress and expands the app bar, then loads the URL; the load also runs without a
        // host.
        if (getHostActivity() != null) {
            getHostActivity().showProgress();
            setAppBarExpanded(true);
        }
        getBinding().webView.loadUrl(article.getUrl());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts with the app bar collapsed; showArticleContent and the finished page expand it
        // again.
        setAppBarExpanded(false);
        setupWebView();

        // A fresh start loads the article. After recreation the saved WebView state, including
        // back history, is restored instead.
        if (savedInstanceState == null) {
            Article article = getPresenter().getArticle();
            getPresenter().showLoading();
            // Live articles turn caching off on the binding's webView before the first load.
            getBinding().webView.setDisableCaching(article.isLive());
            getBinding().webView.loadUrl(article.getUrl());
        } else {
            getBinding().webView.restoreState(savedInstanceState);
        }

        setupRetryButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Paired with the unregister in onDestroy; both use getContext(), so a context must be
        // attached at each call.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(proxyReceiver, new IntentFilter("proxy-connecting-finished"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Galleries inflate the inverted menu; a null article falls back to the standard one.
        inflater.inflate(getPresenter().getArticle() != null && getPresenter().getArticle().isPhotoGallery() ? R.menu.menu_article_detail_inverted : R.menu.menu_article_detail, menu);

        // With an article, exactly one of add/remove is visible, chosen by whether a bookmark
        // exists. Without one, both are hidden.
        if (getPresenter().getArticle() != null) {
            if (BookmarkModel.hasArticleBookmark(getPresenter().getArticle())) {
                menu.findItem(R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
            } else {
                menu.findItem(R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
            }
        } else {
            menu.findItem(R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
            menu.findItem(R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Loading about:blank stops the current page, its scripts and media before the fragment
        // goes away.
        webView.loadUrl("about:blank");
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(proxyReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both bookmark actions call the presenter, then invalidate the menu so
            // onCreateOptionsMenu runs again and swaps the add/remove item.
            case R.id.menu_article_detail_add_to_bookmarks:
                getPresenter().loadArticle();
                getHostActivity().invalidateOptionsMenu();
                return true;
            case R.id.menu_article_detail_remove_from_bookmarks:
                getPresenter().loadArticle();
                getHostActivity().invalidateOptionsMenu();
                return true;
            case R.id.menu_article_detail_share:
                ShareHelper.shareArticle(getHostActivity(), getPresenter().getArticle());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The logo comes from the article's service, looked up by id, using the inverted variant
        // for galleries to match the inverted menu.
        if (getPresenter().getArticle().isPhotoGallery()) {
            ((BaseActivity) getHostActivity()).setToolbarLogo(ServiceRepository.getServiceById(getPresenter().getArticle().getService().getServiceId()).getLogoResInverted());
        } else {
            ((BaseActivity) getHostActivity()).setToolbarLogo(ServiceRepository.getServiceById(getPresenter().getArticle().getService().getServiceId()).getLogoRes());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves WebView state into the bundle that onActivityCreated later passes to restoreState.
        getBinding().webView.saveState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().swipeRefresh.setOnRefreshListener(this);
        getBinding().swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getHostActivity(), R.color.colorAccent));
        // Keeps a direct WebView reference for scrollToTop and onDestroy.
        webView = getBinding().webView;
    }

    private void setupRetryButton() {
        // Looked up in the root view because the retry button lives in the offline layout rather
        // than in a generated binding field.
        View emptyLayoutView = getBinding().getRoot().findViewById(R.id.offline_layout_retry_button);

        emptyLayoutView.setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View v) {
        getPresenter().showLoading();
        // Retry reloads the presenter's URL, the same URL onReceivedError compares against.
        getBinding().webView.loadUrl(getPresenter().getUrl());
    }

    private void showArticleContent2(Article article) throws Throwable {
        getHostActivity().openArticle(article);
    }

    private static void onError(Throwable error) throws Throwable {
    }

    @Override
    public void showNotFound() {
        getHostActivity().finish();
    }

    @Override
    public void playVideo(Video video) {
        getHostActivity().playMedia(video);
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_live_blog, getContext());
    }

    @Override
    public void showLoading() {
        // Marks the host's result as RESULT_OK whenever loading is shown.
        getHostActivity().setResult(Activity.RESULT_OK);
    }
}
