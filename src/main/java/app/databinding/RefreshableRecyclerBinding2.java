/*
 * Abstract base holding the views of a refreshable recycler screen: a RecyclerView, top and bottom
 * containers, a placeholder view, a swipe refresh layout and a stateful layout. It also holds a
 * VideoClipsPresenter view model. Subclasses pass the views in through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.VideoClipsPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

abstract public class RefreshableRecyclerBinding2 extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final LinearLayout topContainer;
    public final LinearLayout bottomContainer;
    public final View placeholderView;
    public final SwipeRefreshLayout refreshLayout;
    public final SimpleStatefulLayout statefulLayout;
    /**
     * Named mViewModel, unlike the viewModel field of the other bases; this class never assigns
     * it, so it stays null until a subclass does.
     */
    protected VideoClipsPresenter mViewModel;

    protected RefreshableRecyclerBinding2(Object component, View view, int localFieldCount,
        RecyclerView recyclerView, LinearLayout topContainer, LinearLayout bottomContainer,
        View placeholderView, SwipeRefreshLayout refreshLayout,
        SimpleStatefulLayout statefulLayout) {
        // localFieldCount sets how many observable slots a subclass may register.
        super(component, view, localFieldCount);
        this.recyclerView = recyclerView;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.placeholderView = placeholderView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }

}
