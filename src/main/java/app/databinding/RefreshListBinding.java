/*
 * Holds the views of a refreshable list screen, a RecyclerView, a SwipeRefreshLayout and a
 * SimpleStatefulLayout, with the LiveFeedPresenter set as its model. The views are fixed at
 * construction, and no inflate or setter is declared here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.LiveFeedPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final SimpleStatefulLayout statefulLayout;

  protected LiveFeedPresenter mViewModel;

  protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
      SimpleStatefulLayout statefulLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statefulLayout = statefulLayout;
  }
}
