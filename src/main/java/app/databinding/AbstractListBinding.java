/*
 * Abstract data-binding base for a list screen: it keeps a recycler view, a swipe-refresh layout
 * and a stateful layout as public final references, each assigned once by the constructor after
 * the ViewDataBinding superclass has been set up.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.CategoryPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

abstract public class AbstractListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final SimpleStatefulLayout statefulLayout;
    /**
     * Not assigned by this constructor, so it stays null unless a subclass sets it.
     */
    protected CategoryPresenter subtitleView;

    protected AbstractListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }

}
