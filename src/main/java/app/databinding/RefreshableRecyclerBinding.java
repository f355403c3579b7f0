/*
 * Abstract base binding holding a recycler view, a swipe-refresh layout and a stateful layout
 * supplied by a subclass, plus a LatestVideosViewModel slot; the constructor forwards the
 * component, root and observable-slot count and stores the three views as given.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.presenter.LatestVideosViewModel;

public abstract class RefreshableRecyclerBinding extends ViewDataBinding {
    public final RecyclerView mRecyclerView;
    public final SwipeRefreshLayout mRefreshLayout;
    public final SimpleStatefulLayout mStatefulLayout;
    /**
     * Nothing here assigns it; subclasses set and read it.
     */
    protected LatestVideosViewModel mViewModel;

    protected RefreshableRecyclerBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView RecyclerView
        , SwipeRefreshLayout refreshLayout
        , SimpleStatefulLayout statefulLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.mRecyclerView = RecyclerView;
        this.mRefreshLayout = refreshLayout;
        this.mStatefulLayout = statefulLayout;
    }
}
