/*
 * Holds a list screen's recycler view, its pull-to-refresh wrapper and the stateful layout around
 * them, plus a CategoryArticlesViewModel slot. A concrete subclass supplies the views to the
 * constructor and fills the model.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.CategoryArticlesViewModel;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class RecyclerRefreshBinding2 extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final SimpleStatefulLayout statefulLayout;
    protected CategoryArticlesViewModel viewModel;

    protected RecyclerRefreshBinding2(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, SimpleStatefulLayout statefulLayout) {
        // The view handles are final, so they stay fixed for the binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }
}
