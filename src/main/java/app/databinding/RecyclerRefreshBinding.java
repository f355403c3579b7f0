/*
 * Abstract binding over a layout with a RecyclerView, a SwipeRefreshLayout and a
 * SimpleStatefulLayout, kept as public final fields, plus a ContinueWatchingPresenter field for a
 * subclass to fill. The constructor only hands the component, root and local field count to
 * ViewDataBinding and stores the three views as given.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.presenter.ContinueWatchingPresenter;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {

  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout refreshLayout;
  public final SimpleStatefulLayout statefulLayout;

  protected ContinueWatchingPresenter mViewModel;

  protected RecyclerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, SimpleStatefulLayout statefulLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statefulLayout = statefulLayout;
  }
}
