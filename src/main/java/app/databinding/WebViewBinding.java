/*
 * Declares an abstract binding for an article web view screen, holding a SwipeRefreshLayout and an
 * ArticleOkHttpWebView, plus an ArticlePresenter2 view model field for subclasses to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.ArticlePresenter2;

import org.pritetix.misc.ArticleOkHttpWebView;

public abstract class WebViewBinding extends ViewDataBinding {

    // region Ui
    public final SwipeRefreshLayout swipeRefresh;
    public final ArticleOkHttpWebView webView;
    // endregion


    // region View Model
    protected ArticlePresenter2 viewModel;
    // endregion


    // region Initializing
    protected WebViewBinding(Object obj, View view, int n, SwipeRefreshLayout swipeRefreshLayout, ArticleOkHttpWebView webView) {
        // n is the number of observed local fields passed to ViewDataBinding; both views are
        // stored as given.
        super(obj, view, n);
        this.swipeRefresh = swipeRefreshLayout;
        this.webView = webView;
    }
    // endregion
}
