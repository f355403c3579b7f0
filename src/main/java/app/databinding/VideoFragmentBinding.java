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

/**
 * Base binding for the video player screen. It holds the screen's views and the
 * MediaPlayerPresenter2 view model for a concrete subclass to bind.
 */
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
    public final RelativeLayout mediaInfoView;
    @NonNull
    public final ImageButton buttonFullscreen;
    @NonNull
    public final LinearLayout controlsLayout;
    @NonNull
    public final SeekBar seekBarVolume;
    /**
     * A nested binding object rather than a View. Its views are reached through it.
     */
    @NonNull
    public final VideoOverlayBinding overlay;
    @NonNull
    public final LinearLayout panelMediaInfo;
    @NonNull
    public final SwitchCompat autoplaySwitch;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final View videoPlayerTouchView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout mediaPlayerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SeekBar seekBarMediaProgress;
    @NonNull
    public final ImageButton buttonPlayPause;
    @NonNull
    public final VideoSurfaceView videoSurface;
    @NonNull
    public final LinearLayout volumeLayout;
    @NonNull
    public final TextView mediaInfoText;
    @NonNull
    public final ImageButton buttonNext;
    @NonNull
    public final ImageButton buttonPrevious;
    @NonNull
    public final SimpleStatefulLayout statefulLayout;
    @Bindable
    protected MediaPlayerPresenter2 viewModel;

    /**
     * Views are stored exactly as passed, so the subclass must keep this parameter order. Several
     * arguments share a type and still compile if swapped: currentTime and duration, the two
     * SeekBars, and the five ImageButtons. A swap would wire the wrong views.
     */
    protected VideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View dimView
            , ImageButton buttonClose
            , TextView currentTime
            , TextView duration
            , RelativeLayout mediaInfoView
            , ImageButton buttonFullscreen
            , LinearLayout controlsLayout
            , SeekBar seekBarVolume
            , VideoOverlayBinding overlay
            , LinearLayout panelMediaInfo
            , SwitchCompat autoplaySwitch
            , ImageView thumbnailImage
            , View videoPlayerTouchView
            , ProgressBar progressBar
            , RelativeLayout mediaPlayerLayout
            , RecyclerView recyclerView
            , SeekBar seekBarMediaProgress
            , ImageButton buttonPlayPause
            , VideoSurfaceView videoSurface
            , LinearLayout volumeLayout
            , TextView mediaInfoText
            , ImageButton buttonNext
            , ImageButton buttonPrevious
            , SimpleStatefulLayout statefulLayout
    ) {
        // _localFieldCount is the number of observable slots the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.dimView = dimView;
        this.buttonClose = buttonClose;
        this.currentTime = currentTime;
        this.duration = duration;
        this.mediaInfoView = mediaInfoView;
        this.buttonFullscreen = buttonFullscreen;
        this.controlsLayout = controlsLayout;
        this.seekBarVolume = seekBarVolume;
        this.overlay = overlay;
        this.panelMediaInfo = panelMediaInfo;
        this.autoplaySwitch = autoplaySwitch;
        this.thumbnailImage = thumbnailImage;
        this.videoPlayerTouchView = videoPlayerTouchView;
        this.progressBar = progressBar;
        this.mediaPlayerLayout = mediaPlayerLayout;
        this.recyclerView = recyclerView;
        this.seekBarMediaProgress = seekBarMediaProgress;
        this.buttonPlayPause = buttonPlayPause;
        this.videoSurface = videoSurface;
        this.volumeLayout = volumeLayout;
        this.mediaInfoText = mediaInfoText;
        this.buttonNext = buttonNext;
        this.buttonPrevious = buttonPrevious;
        this.statefulLayout = statefulLayout;
    }
}
