/*
 * Inflates the single live feed video row and holds its root layout, title and AutoUpdateSeekBar,
 * together with the LiveFeedItemViewModel shown. Callers inflate with the three-argument method,
 * which supplies the default binding component. They then hand the model to setViewModel, which is
 * implemented by a concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.livefeed.LiveFeedItemViewModel;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.AutoUpdateSeekBar;

public abstract class LiveFeedVideoItemBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextView titleView;

  public final AutoUpdateSeekBar seekBar;

  /**
   * Last model passed in; it is protected so the subclass implementing setViewModel can keep and
   * read it.
   */
  protected LiveFeedItemViewModel mViewModel;

  protected LiveFeedVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView titleView, AutoUpdateSeekBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.seekBar = seekBar;
  }

  public static LiveFeedVideoItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveFeedVideoItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast relies on item_live_feed_video_single producing a subclass of this type;
    // attachToRoot decides whether the new view is added to root.
    return (LiveFeedVideoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_feed_video_single, root, attachToRoot, component);
  }

  public abstract void setViewModel(LiveFeedItemViewModel viewModel);
}
