/*
 * Inflates the add-category list row into a binding object and exposes a setter for the
 * CategoryFeedAdapter.AddCategoryHolder that the row shows. Callers use the three-argument
 * inflate, which forwards to the four-argument one with the process-wide default binding component
 * and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed2.CategoryFeedAdapter;

import org.pritetix.ctvideo.R;

public abstract class AddCategoryItemBinding extends ViewDataBinding {
  /**
   * Holder last passed to setViewModel; it is protected so the concrete binding that implements
   * setViewModel can keep it and read it while binding.
   */
  protected CategoryFeedAdapter.AddCategoryHolder mViewModel;

  protected AddCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static AddCategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddCategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (AddCategoryItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_add_category, root, attachToRoot, component);
  }

  public abstract void setViewModel(CategoryFeedAdapter.AddCategoryHolder viewModel);
}
