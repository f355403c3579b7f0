/*
 * Declares an abstract binding for an article web page screen. It holds a SwipeRefreshLayout, an
 * ArticleOkHttpWebView and a SimpleStatefulLayout, plus an ArticlePresenter view model field for
 * subclasses to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.ArticlePresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.misc.ArticleOkHttpWebView;

public abstract class StatefulWebBinding extends ViewDataBinding {

    // region Ui
    public final SwipeRefreshLayout swipeRefresh;
    public final ArticleOkHttpWebView webView;
    public final SimpleStatefulLayout statefulLayout;
    // endregion


    // region ViewModel
    protected ArticlePresenter viewModel;
    // endregion


    // region Initializing
    protected StatefulWebBinding(Object obj, View view, int n, SwipeRefreshLayout swipeRefreshLayout, ArticleOkHttpWebView webView, SimpleStatefulLayout statefulLayout) {
        // n is the number of observed local fields passed to ViewDataBinding; the three views are
        // stored as given.
        super(obj, view, n);
        this.swipeRefresh = swipeRefreshLayout;
        this.webView = webView;
        this.statefulLayout = statefulLayout;
    }
    // endregion
}
