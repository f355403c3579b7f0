/*
 * Abstract base for a list-screen binding that holds a RecyclerView, its SwipeRefreshLayout, a
 * SimpleStatefulLayout and the MediaListPresenter bound to them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.MediaListPresenter;
import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class RecyclerListBinding2 extends ViewDataBinding {

    protected MediaListPresenter viewModel;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final SimpleStatefulLayout statefulLayout;

    /**
     * The three views are final and fixed at construction. _localFieldCount is handed on unchanged
     * as the number of observable slots.
     */
    protected RecyclerListBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , SwipeRefreshLayout swipeRefreshLayout
        , SimpleStatefulLayout statefulLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.statefulLayout = statefulLayout;
    }
}
