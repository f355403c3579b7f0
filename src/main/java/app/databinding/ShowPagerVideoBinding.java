/*
 * Holds the views of the show pager video item, a ConstraintLayout, a title text view and a
 * thumbnail image, and inflates them from R.layout.item_show_pager_video; a subclass implements
 * setViewModel to bind a VideoCategoryViewHolder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewholder.VideoCategoryViewHolder;

import org.pritetix.ctvideo.R;

public abstract class ShowPagerVideoBinding extends ViewDataBinding {
  /**
   * Passed separately from _root, which goes to ViewDataBinding; the parameter called root in the
   * inflate methods is the parent ViewGroup, not this field.
   */
  public final ConstraintLayout root;

  public final TextView titleText;

  public final ImageView thumbnail;

  protected VideoCategoryViewHolder viewModel;

  protected ShowPagerVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, TextView titleText, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.titleText = titleText;
    this.thumbnail = thumbnail;
  }

  public abstract void setViewModel(VideoCategoryViewHolder viewModel);

  public static ShowPagerVideoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShowPagerVideoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_show_pager_video, root, attachToRoot, component);
  }
}
