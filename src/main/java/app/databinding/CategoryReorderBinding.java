/*
 * Holds the views of a category reorder screen, an action button, a container, a list, a divider
 * and a stateful layout, together with the SelectLanguagesViewModel shown. The views are assigned
 * once by the constructor, and no inflate method or setter is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.SelectLanguagesViewModel;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public abstract class CategoryReorderBinding extends ViewDataBinding {
  public final Button actionButton;

  public final RelativeLayout containerLayout;

  public final RecyclerView listView;

  public final View dividerView;

  public final SimpleStatefulLayout statefulLayout;

  /**
   * Protected so that a concrete subclass binding can read the model while binding.
   */
  protected SelectLanguagesViewModel mViewModel;

  protected CategoryReorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, RelativeLayout containerLayout, RecyclerView listView, View dividerView,
      SimpleStatefulLayout statefulLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.containerLayout = containerLayout;
    this.listView = listView;
    this.dividerView = dividerView;
    this.statefulLayout = statefulLayout;
  }
}
