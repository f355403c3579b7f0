/*
 * Types the views of a single live video widget item (play button, title, thumbnail, time and an
 * auto-updating seek bar) and leaves binding a ScheduledMediaViewHolder to a concrete subclass
 * through setViewModel. Callers obtain it through the static inflate methods, which build the view
 * tree and the binding together.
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

import app.ui.livewidget.ScheduledMediaViewHolder;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.AutoUpdateSeekBar;

public abstract class LiveVideoSingleBinding extends ViewDataBinding {
    public final Button playButton;
    public final TextView titleView;
    public final ImageView thumbnail;
    public final TextView timeView;
    public final AutoUpdateSeekBar seekBar;
    protected ScheduledMediaViewHolder viewModel;

    protected LiveVideoSingleBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button playButton
            , TextView titleView
            , ImageView thumbnail
            , TextView timeView
            , AutoUpdateSeekBar seekBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.titleView = titleView;
        this.thumbnail = thumbnail;
        this.timeView = timeView;
        this.seekBar = seekBar;
    }

    /**
     * Implemented by the concrete subclass; this class only declares the holder field it feeds.
     */
    public abstract void setViewModel(ScheduledMediaViewHolder ViewModel);

    public static LiveVideoSingleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The three-argument form passes the default binding component on to the four-argument
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveVideoSingleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the live video item layout under root and attaches it only when attachToRoot is
        // true.
        return ViewDataBinding.<LiveVideoSingleBinding>inflateInternal(inflater, R.layout.item_live_widget_live_video_single, root, attachToRoot, component);
    }
}
