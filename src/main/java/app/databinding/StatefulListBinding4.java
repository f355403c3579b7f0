/*
 * Declares the binding for a stateful, swipe-refreshable video list. It holds the RecyclerView,
 * SwipeRefreshLayout and SimpleStatefulLayout handed in by a subclass, along with a presenter
 * field that the subclass fills.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.VideoListPresenter;
import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class StatefulListBinding4 extends ViewDataBinding  {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final SimpleStatefulLayout statefulLayout;
    /**
     * Stays null until a subclass stores a presenter.
     */
    @Nullable
     protected VideoListPresenter viewModel;

    protected StatefulListBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , SwipeRefreshLayout swipeRefreshLayout
        , SimpleStatefulLayout statefulLayout
    ) {
        // The base class keeps the count of observable slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.statefulLayout = statefulLayout;
    }
}
