/*
 * Abstract binding over a layout with a root ConstraintLayout, a title TextView and a SeekBar,
 * exposed as public final fields, plus an AudioMediaViewHolder model assigned through the abstract
 * setViewModel. The static inflate methods create the binding with ViewDataBinding.inflateInternal
 * for R.layout.item_continue_watching_pager_audio. The three-argument overload passes
 * DataBindingUtil's default component to the four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;

import app.viewholder.AudioMediaViewHolder;

public abstract class ContinueWatchingAudioBinding extends ViewDataBinding {

  public final ConstraintLayout rootLayout;
  public final TextView titleText;
  public final SeekBar seekBar;

  protected AudioMediaViewHolder viewModel;

  /**
   * Stores the views exactly as the concrete subclass passes them in; the count of observable
   * local fields goes straight to ViewDataBinding.
   */
  protected ContinueWatchingAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, TextView titleText, SeekBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.seekBar = seekBar;
  }

  public abstract void setViewModel(@Nullable AudioMediaViewHolder viewModel);

  @NonNull
  public static ContinueWatchingAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ContinueWatchingAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates this layout id and returns its binding, which is cast to this type.
    return (ContinueWatchingAudioBinding)ViewDataBinding.<ContinueWatchingAudioBinding>inflateInternal(inflater, R.layout.item_continue_watching_pager_audio, root, attachToRoot, bindingComponent);
  }
}
