/*
 * Base binding for the section header item. It exposes the item's image view and a protected
 * ListItemViewHolder that subclasses bind through setViewModel. The inflate methods inflate
 * item_section_header and cast the created binding to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

public abstract class SectionHeaderBinding2 extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView image;

  protected app.items.ListItemViewHolder mViewModel;

  protected SectionHeaderBinding2(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount,
      android.widget.ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setViewModel(@Nullable app.items.ListItemViewHolder viewModel);

  @NonNull
  public static SectionHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers without a component get DataBindingUtil's default one before the call is delegated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only when the binding created for the layout extends this class.
    return (SectionHeaderBinding2) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_section_header, root, attachToRoot, component);
  }
}
