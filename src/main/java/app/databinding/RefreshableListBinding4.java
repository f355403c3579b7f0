/*
 * Declares a pull-to-refresh list binding: a RecyclerView inside a SwipeRefreshLayout, wrapped by
 * a SimpleStatefulLayout, with an ArticleListPresenter slot that a subclass fills. The constructor
 * only stores the three views it is given.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.ArticleListPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class RefreshableListBinding4 extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final SimpleStatefulLayout statefulLayout;

    /**
     * Null until a concrete binding assigns it.
     */
    protected ArticleListPresenter viewModel;

    protected RefreshableListBinding4(Object bindingComponent, View root, int index, RecyclerView recyclerView,
                                      SwipeRefreshLayout refreshLayout, SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, index);
        this.recyclerView = recyclerView;
        this.swipeRefresh = refreshLayout;
        this.statefulLayout = statefulLayout;
    }
}
