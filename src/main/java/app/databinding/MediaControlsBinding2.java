/*
 * Holds the media control views as final fields: play/pause button, current time and duration
 * labels, full-screen icon, controls layout, seek bar and thumbnail. It also declares a bindable
 * ContinueWatchingItem view model. There is no inflate method and no setter; a subclass passes the
 * views in once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.items.ContinueWatchingItem;

public abstract class MediaControlsBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageButton playPauseButton;
    @NonNull
    public final TextView currentTime;
    @NonNull
    public final ImageView fullScreenIcon;
    @NonNull
    public final TextView duration;
    @NonNull
    public final PercentRelativeLayout layoutControls;
    @NonNull
    public final AppCompatSeekBar seekBar;
    @NonNull
    public final ImageView thumbnailImage;
    /**
     * No setter is declared here, so only a subclass or code in this package can assign it.
     */
    @Bindable
    protected ContinueWatchingItem viewModel;

    /**
     * currentTime and duration are both TextView, and fullScreenIcon and thumbnailImage are both
     * ImageView, so neither pair may be swapped.
     */
    protected MediaControlsBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton playPauseButton
            , TextView currentTime
            , ImageView fullScreenIcon
            , TextView duration
            , PercentRelativeLayout layoutControls
            , AppCompatSeekBar seekBar
            , ImageView thumbnailImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playPauseButton = playPauseButton;
        this.currentTime = currentTime;
        this.fullScreenIcon = fullScreenIcon;
        this.duration = duration;
        this.layoutControls = layoutControls;
        this.seekBar = seekBar;
        this.thumbnailImage = thumbnailImage;
    }
}
