/*
 * Binds a SelectCategoriesAdapter.RegionViewHolder to the region item layout, which holds a single
 * RecyclerView; inflate loads R.layout.item_select_categories_region and a subclass implements
 * setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.SelectCategoriesAdapter;

import org.pritetix.ctvideo.R;

public abstract class SelectCategoriesRegionBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  /**
   * Holder set through the subclass's setViewModel; this class only declares it.
   */
  protected SelectCategoriesAdapter.RegionViewHolder mViewModel;

  protected SelectCategoriesRegionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(SelectCategoriesAdapter.RegionViewHolder viewModel);

  public static SelectCategoriesRegionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component; the overload it calls, which takes an explicit
    // component, is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectCategoriesRegionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_select_categories_region, root, attachToRoot, component);
  }
}
