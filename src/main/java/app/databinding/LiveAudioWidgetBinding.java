/*
 * Abstract binding for the live audio widget row. It exposes the title, container, duration and
 * seek bar views as public fields and holds a LiveAudioViewHolder for subclasses to bind. The
 * inflate overloads create it from item_live_widget_live_audio, and subclasses supply
 * setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.livewidget.LiveAudioViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.AutoUpdateSeekBar;

public abstract class LiveAudioWidgetBinding extends ViewDataBinding {
  public final TextView titleView;

  public final ConstraintLayout container;

  public final TextView durationView;

  public final AutoUpdateSeekBar seekBar;

  protected LiveAudioViewHolder viewModel;

  protected LiveAudioWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView titleView, ConstraintLayout container, TextView durationView, AutoUpdateSeekBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.container = container;
    this.durationView = durationView;
    this.seekBar = seekBar;
  }

  public static LiveAudioWidgetBinding inflate(LayoutInflater inflater, ViewGroup root,
                                               boolean attachToRoot) {
    // Uses the app-wide default binding component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveAudioWidgetBinding inflate(LayoutInflater inflater, ViewGroup root,
                                               boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout and returns its generated binding, typed to this class
    // by the generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_live_widget_live_audio, root, attachToRoot, component);
  }

  public abstract void setViewModel(LiveAudioViewHolder item);
}
