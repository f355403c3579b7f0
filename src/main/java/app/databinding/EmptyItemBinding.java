/*
 * Inflates the empty-item row into a binding that has no view fields, only an untyped model field.
 * The three-argument inflate forwards to the four-argument one with the default binding component,
 * which casts the inflated binding to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

public abstract class EmptyItemBinding extends ViewDataBinding {
  protected Object mViewModel;

  protected EmptyItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static EmptyItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (EmptyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_empty, root, attachToRoot, component);
  }
}
