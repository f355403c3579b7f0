/*
 * Declares the abstract binding for a swipe-to-refresh list screen with a header and a footer. Its
 * views are held in public final fields, along with a HomePresenter field that subclasses can set
 * and read. It has no inflate method, so instances come only from subclass constructors.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.HomePresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class StatefulListWithHeaderBinding extends ViewDataBinding {
    public final FrameLayoutBinding footer;
    public final FrameBinding header;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final SimpleStatefulLayout statefulLayout;
    protected HomePresenter viewModel;

    /**
     * header and footer are bindings of nested layouts, not views; every argument is stored
     * unchanged.
     */
    protected StatefulListWithHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView2, SwipeRefreshLayout refreshLayout2, FrameBinding header2, FrameLayoutBinding footer2, SimpleStatefulLayout statefulLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView2;
        this.refreshLayout = refreshLayout2;
        this.header = header2;
        this.footer = footer2;
        this.statefulLayout = statefulLayout2;
    }
}
