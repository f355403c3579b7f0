/*
 * Declares the base binding for a swipe-to-refresh list. It keeps the RecyclerView,
 * SwipeRefreshLayout and SimpleStatefulLayout passed in by a subclass, and holds a
 * VideoShowListPresenter in mViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.VideoShowListPresenter;
import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class SwipeRecyclerBinding extends ViewDataBinding {

    protected VideoShowListPresenter mViewModel;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final SimpleStatefulLayout statefulLayout;

    /**
     * Only stores the views; _localFieldCount tells the base class how many observable slots to
     * reserve.
     */
    protected SwipeRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, SimpleStatefulLayout statefulLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.statefulLayout = statefulLayout;
    }

}
