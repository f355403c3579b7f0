/*
 * Declares the abstract binding for a stateful, swipe-to-refresh RecyclerView screen. It holds its
 * three views in public final fields and keeps an ArticlePresenter2 reference for subclasses. With
 * no inflate method, instances come only from subclass constructors.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.ArticlePresenter2;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class StatefulRecyclerBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final SimpleStatefulLayout statefulLayout;
    protected ArticlePresenter2 viewModel;

    /**
     * refreshLayout2 is stored as swipeRefreshLayout.
     */
    protected StatefulRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView2, SwipeRefreshLayout refreshLayout2, SimpleStatefulLayout statefulLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView2;
        this.swipeRefreshLayout = refreshLayout2;
        this.statefulLayout = statefulLayout2;
    }
}
