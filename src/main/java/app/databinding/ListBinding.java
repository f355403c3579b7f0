/*
 * Abstract base for a list screen binding. It exposes a RecyclerView and a SimpleStatefulLayout
 * and holds a SearchPresenter for subclasses to use. Both views are final and are assigned once in
 * the constructor, while the presenter field is left for subclasses to set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.SearchPresenter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class ListBinding extends ViewDataBinding {
  protected SearchPresenter viewModel;
  public final RecyclerView mRecyclerView;
  public final SimpleStatefulLayout mStatefulLayout;


  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mRecyclerView, SimpleStatefulLayout mStatefulLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRecyclerView = mRecyclerView;
    this.mStatefulLayout = mStatefulLayout;
  }
}
