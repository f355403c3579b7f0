/*
 * Abstract binding for a live audio widget row, holding five views and a protected
 * DividerViewHolder that subclasses bind through setViewModel. The static inflate methods create
 * it from item_live_widget_live_audio_single, the shorter one passing the default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import app.ui.livewidget.DividerViewHolder;

public abstract class LiveAudioWidgetBinding2 extends ViewDataBinding {
  public final Button playButton;

  public final TextView titleText;

  public final ImageView iconImage;

  public final TextView subtitleText;

  public final AutoUpdateSeekBar seekBar;

  protected DividerViewHolder viewModel;

  /**
   * Forwards the observable slot count to ViewDataBinding and keeps the already located views in
   * final fields.
   */
  protected LiveAudioWidgetBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button playButton, TextView titleText, ImageView iconImage, TextView subtitleText,
      AutoUpdateSeekBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.seekBar = seekBar;
  }

  public abstract void setViewModel(DividerViewHolder viewModel);

  public static LiveAudioWidgetBinding2 inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveAudioWidgetBinding2 inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal returns the binding typed by inference; attachToRoot decides whether the new
    // view is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_live_widget_live_audio_single, root, attachToRoot, component);
  }
}
