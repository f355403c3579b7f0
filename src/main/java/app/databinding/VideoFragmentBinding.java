/*
 * Gathers the views of the video player screen into final fields. These are the video surface and
 * poster, playback buttons, time labels, progress and volume seek bars, a settings panel with an
 * autoplay switch, the playlist list, a loading indicator, the stateful wrapper, and a nested
 * MediaPlayerHeaderBinding for the overlay. A bindable MediaPlayerPresenter2 is declared, but no
 * setter or inflate method is. A subclass must therefore build the instance, pass every view
 * through the constructor and assign the view model.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.misc.VideoSurfaceView;

import app.presenter.MediaPlayerPresenter2;

public abstract class VideoFragmentBinding extends ViewDataBinding {

    @NonNull
    public final View dimView;
    @NonNull
    public final ImageButton buttonClose;
    @NonNull
    public final TextView currentTime;
    @NonNull
    public final TextView duration;
    @NonNull
    public final RelativeLayout bottomBar;
    @NonNull
    public final ImageButton buttonFullscreen;
    @NonNull
    public final LinearLayout controlsLayout;
    /**
     * progressBar and volumeBar are both SeekBar; loadingProgress is the only ProgressBar.
     */
    @NonNull
    public final SeekBar progressBar;
    /**
     * A binding object rather than a view, so its views are reached through it and it keeps its
     * own dirty state and rebinds.
     */
    @NonNull
    public final MediaPlayerHeaderBinding overlay;
    @NonNull
    public final LinearLayout settingsPanel;
    @NonNull
    public final SwitchCompat autoplaySwitch;
    @NonNull
    public final ImageView posterImage;
    @NonNull
    public final View videoPlayerTouchView;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final RelativeLayout mediaPlayerLayout;
    @NonNull
    public final RecyclerView playlistView;
    @NonNull
    public final SeekBar volumeBar;
    @NonNull
    public final ImageButton buttonPlayPause;
    @NonNull
    public final VideoSurfaceView videoSurface;
    @NonNull
    public final LinearLayout mediaInfoLayout;
    @NonNull
    public final TextView mediaInfoText;
    @NonNull
    public final ImageButton buttonNext;
    @NonNull
    public final ImageButton buttonPrevious;
    @NonNull
    public final SimpleStatefulLayout statefulLayout;
    /**
     * Protected with no setter here; only a subclass or this package can assign it, and it stays
     * null until then.
     */
    @Bindable
    protected MediaPlayerPresenter2 viewModel;

    /**
     * All 24 arguments are positional and several share a type: five ImageButtons, three
     * LinearLayouts, three TextViews, two SeekBars, two RelativeLayouts and two plain Views. A
     * misordered call within any of those groups compiles and wires the wrong view.
     */
    protected VideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View dimView
            , ImageButton buttonClose
            , TextView currentTime
            , TextView duration
            , RelativeLayout bottomBar
            , ImageButton buttonFullscreen
            , LinearLayout controlsLayout
            , SeekBar progressBar
            , MediaPlayerHeaderBinding overlay
            , LinearLayout settingsPanel
            , SwitchCompat autoplaySwitch
            , ImageView posterImage
            , View videoPlayerTouchView
            , ProgressBar loadingProgress
            , RelativeLayout mediaPlayerLayout
            , RecyclerView playlistView
            , SeekBar volumeBar
            , ImageButton buttonPlayPause
            , VideoSurfaceView videoSurface
            , LinearLayout mediaInfoLayout
            , TextView mediaInfoText
            , ImageButton buttonNext
            , ImageButton buttonPrevious
            , SimpleStatefulLayout statefulLayout
    ) {
        // The super constructor runs first with the observable slot count; each field below is
        // then assigned once and never changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.dimView = dimView;
        this.buttonClose = buttonClose;
        this.currentTime = currentTime;
        this.duration = duration;
        this.bottomBar = bottomBar;
        this.buttonFullscreen = buttonFullscreen;
        this.controlsLayout = controlsLayout;
        this.progressBar = progressBar;
        this.overlay = overlay;
        this.settingsPanel = settingsPanel;
        this.autoplaySwitch = autoplaySwitch;
        this.posterImage = posterImage;
        this.videoPlayerTouchView = videoPlayerTouchView;
        this.loadingProgress = loadingProgress;
        this.mediaPlayerLayout = mediaPlayerLayout;
        this.playlistView = playlistView;
        this.volumeBar = volumeBar;
        this.buttonPlayPause = buttonPlayPause;
        this.videoSurface = videoSurface;
        this.mediaInfoLayout = mediaInfoLayout;
        this.mediaInfoText = mediaInfoText;
        this.buttonNext = buttonNext;
        this.buttonPrevious = buttonPrevious;
        this.statefulLayout = statefulLayout;
    }
}
