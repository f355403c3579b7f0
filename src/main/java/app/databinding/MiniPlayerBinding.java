/*
 * Declares the mini media player binding: a draggable container with a loading bar, a video
 * surface inside a frame, and a control row. The row holds a title, close, play, rewind and
 * forward buttons, a seek bar with a duration label, and a second draggable view. A concrete
 * subclass receives a MiniMediaPlayerView.MiniPlayerViewModel through setPlayerListener and
 * connects these views to it; this class only holds the references.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.DraggableView;
import org.pritetix.misc.MiniMediaPlayerView;
import org.pritetix.misc.VideoSurfaceView;

public abstract class MiniPlayerBinding extends ViewDataBinding {

    public final DraggableView draggableView;
    public final ProgressBar progressBar;
    public final FrameLayout frameLayout;
    public final VideoSurfaceView videoSurface;
    public final LinearLayout controlsLayout;
    public final Space spacer;
    public final TextView titleText;
    public final ImageButton closeButton;
    public final ImageButton playButton;
    public final ImageButton rewindButton;
    public final ImageButton forwardButton;
    public final SeekBar seekBar;
    public final TextView durationText;
    public final DraggableView miniDraggableView;

    /**
     * Set by the subclass through setPlayerListener; null until then.
     */
    protected MiniMediaPlayerView.MiniPlayerViewModel playerListener;

    /**
     * The parameter order differs from the field order: the progress bar comes first as loading,
     * then the outer draggable view, so callers must pass the views in exactly this sequence.
     */
    protected MiniPlayerBinding(Object bindingComponent, View root, int index, ProgressBar loading,
                                DraggableView draggableView, FrameLayout frameLayout, VideoSurfaceView videoSurface,
                                LinearLayout controlsLayout, Space spacer, TextView titleText, ImageButton closeButton,
                                ImageButton playButton, ImageButton rewindButton, ImageButton forwardButton,
                                SeekBar seekBar, TextView durationText, DraggableView miniDraggableView) {
        super(bindingComponent, root, index);
        this.draggableView = draggableView;
        // The loading parameter is stored as progressBar.
        this.progressBar = loading;
        this.frameLayout = frameLayout;
        this.videoSurface = videoSurface;
        this.controlsLayout = controlsLayout;
        this.spacer = spacer;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.playButton = playButton;
        this.rewindButton = rewindButton;
        this.forwardButton = forwardButton;
        this.seekBar = seekBar;
        this.durationText = durationText;
        this.miniDraggableView = miniDraggableView;
    }

    public abstract void setPlayerListener(MiniMediaPlayerView.MiniPlayerViewModel viewModel);
}
