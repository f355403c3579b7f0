/*
 * Abstract binding for the full-screen video player screen. It holds final references to the
 * player's views: the buttons, the position and duration texts, the two SeekBars, the loading
 * spinner, the artwork image, the video surface and the stateful root container. A subclass
 * supplies setViewModel, which stores the MediaPlayerViewModel in viewModel and binds it to these
 * views. The references are fixed once the constructor has run, so the views are the same for the
 * life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.presenter.MediaPlayerViewModel;
import cz.kinst.jakub.view.SimpleStatefulLayout;
import org.pritetix.misc.VideoSurfaceView;

/**
 * Base of the full-screen video player screen (fragment_video_fullscreen_player). It keeps the
 * player's views and the MediaPlayerViewModel given to setViewModel.
 */
public abstract class MediaPlayerBaseBinding extends ViewDataBinding {

    public final ImageButton fullscreenButton;
    public final TextView positionText;
    public final TextView durationText;
    public final RelativeLayout topLayout;
    public final ImageButton playPauseButton;
    public final LinearLayout controlsLayout;
    /**
     * Declared as a SeekBar despite its name. It is a separate view from seekBar below, while
     * loadingProgress is the plain ProgressBar.
     */
    public final SeekBar progressBar;
    public final ImageView artwork;
    public final View foregroundView;
    public final ProgressBar loadingProgress;
    public final RelativeLayout loadingIndicator;
    public final SeekBar seekBar;
    /**
     * The surface the video frames are drawn on, a VideoSurfaceView rather than a stock Android
     * view.
     */
    public final VideoSurfaceView videoSurface;
    public final LinearLayout topBar;
    /**
     * Root of the layout, a SimpleStatefulLayout that can switch between content and other states.
     */
    public final SimpleStatefulLayout rootContainer;

    /**
     * Null until a subclass's setViewModel stores one. Subclasses read it when they bind.
     */
    protected MediaPlayerViewModel viewModel;

    protected MediaPlayerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton fullscreenButton, TextView positionText, TextView durationText, RelativeLayout topLayout,
            ImageButton playPauseButton, LinearLayout controlsLayout, SeekBar progressBar, ImageView artwork,
            View foregroundView, ProgressBar loadingProgress, RelativeLayout loadingIndicator, SeekBar seekBar,
            VideoSurfaceView videoSurface, LinearLayout topBar, SimpleStatefulLayout rootContainer) {
        // The superclass receives the root view and the count of observable local fields. Every
        // view argument is then kept as given, with no null checks.
        super(_bindingComponent, _root, _localFieldCount);
        this.fullscreenButton = fullscreenButton;
        this.positionText = positionText;
        this.durationText = durationText;
        this.topLayout = topLayout;
        this.playPauseButton = playPauseButton;
        this.controlsLayout = controlsLayout;
        this.progressBar = progressBar;
        this.artwork = artwork;
        this.foregroundView = foregroundView;
        this.loadingProgress = loadingProgress;
        this.loadingIndicator = loadingIndicator;
        this.seekBar = seekBar;
        this.videoSurface = videoSurface;
        this.topBar = topBar;
        this.rootContainer = rootContainer;
    }

    /**
     * A subclass implementation records the model in viewModel and schedules the views to update
     * from it.
     */
    public abstract void setViewModel(MediaPlayerViewModel viewModel);
}
