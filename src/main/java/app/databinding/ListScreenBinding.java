/*
 * Holds the views of a list screen (header and footer layouts, a divider, a RecyclerView, a
 * SwipeRefreshLayout and a SimpleStatefulLayout) plus a protected AudioPresenter slot. There is no
 * inflate method, so a concrete subclass must pass every view into this constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.AudioPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class ListScreenBinding extends ViewDataBinding {

    // views
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final View divider;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final SimpleStatefulLayout statefulLayout;
    // variables
    protected AudioPresenter vm;

    protected ListScreenBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout headerLayout, LinearLayout footerLayout, View divider,
            RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
            SimpleStatefulLayout statefulLayout) {
        // localFieldCount sets how many observables a subclass may register; the view fields are
        // final and cannot be swapped after construction.
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }

}
