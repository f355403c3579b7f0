/*
 * Abstract data binding for a media list screen. It holds final references to a retry button, an
 * empty-state layout, a RecyclerView, two dividers and a SimpleStatefulLayout, each set once by
 * the constructor. It also declares a protected ServiceSelectionViewModel slot that this class
 * never assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.tv2.ServiceSelectionViewModel;

public abstract class FragmentMediaListBinding extends ViewDataBinding {
  public final Button retryButton;

  public final RelativeLayout emptyLayout;

  public final RecyclerView itemList;

  public final View topDivider;

  public final View bottomDivider;

  public final SimpleStatefulLayout statefulLayout;

  protected ServiceSelectionViewModel viewModel;

  protected FragmentMediaListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button retryButton, RelativeLayout emptyLayout, RecyclerView itemList, View topDivider,
      View bottomDivider, SimpleStatefulLayout statefulLayout) {
    // ViewDataBinding gets the root view and local field count first, because Java requires the
    // super call before any final field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.retryButton = retryButton;
    this.emptyLayout = emptyLayout;
    this.itemList = itemList;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.statefulLayout = statefulLayout;
  }
}
