/*
 * Abstract binding for an episode audio row. It keeps references to the cover, play/pause button,
 * container, time, title, subtitle, duration, seek bar and position views, plus an EpisodeItem
 * view model for subclasses. The static inflate methods build it from the item_episode_audio
 * layout, and subclasses decide how setViewModel binds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.items.EpisodeItem;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.RelativeTimeTextView;

public abstract class EpisodeAudioBinding extends ViewDataBinding {
    public final ImageView coverImage;
    public final ImageButton playPauseButton;
    public final LinearLayout container;
    public final RelativeTimeTextView relativeTimeView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView durationView;
    public final SeekBar seekBar;
    public final TextView positionView;
    protected EpisodeItem viewModel;
    protected EpisodeAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView coverImage, ImageButton playPauseButton, LinearLayout container, RelativeTimeTextView relativeTimeView, TextView titleView, TextView subtitleView, TextView durationView, SeekBar seekBar, TextView positionView) {
        // The local field count goes to ViewDataBinding, which sizes its observable registrations
        // from it; the view arguments are stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.playPauseButton = playPauseButton;
        this.container = container;
        this.relativeTimeView = relativeTimeView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.durationView = durationView;
        this.seekBar = seekBar;
        this.positionView = positionView;
    }
    
    public static EpisodeAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The three-argument form delegates with the default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static EpisodeAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The generic return type of inflateInternal lets its result be returned directly as this
        // class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_episode_audio, root, attachToRoot, component);
    }
    
    public abstract void setViewModel(EpisodeItem viewModel);
}
