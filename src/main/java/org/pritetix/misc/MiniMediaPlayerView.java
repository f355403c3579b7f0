/*
 * Shows a compact player bar that mirrors the application's shared player and sends button presses
 * back to it. Construction inflates a data-bound layout and creates the inner view model. Creating
 * that model also stores the player in the outer player field, and the surface callbacks and swipe
 * handlers rely on it. The model's observable fields are updated from player events, once a caller
 * registers the listener returned by getMediaPlayerBroadcastListener, and also by refreshState.
 * Video frames go through a surface whose holder is handed to the player while
 * MediaPlayerActivity.resumed is false.
 */
package org.pritetix.misc;

import app.player.events.PlayerEventListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.player.MediaPlayerImpl;

import app.databinding.MiniPlayerBinding;

import org.pritetix.RfeApplication;
import org.pritetix.activity.MediaPlayerActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.TimeFormatter;

public class MiniMediaPlayerView extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * There are two draggable containers: refreshState settles this one for video items and
     * draggableViewWithButtons for other media. Swiping either one left or right stops the player.
     */
    private DraggableView draggableView;
    MiniPlayerViewModel viewModel;
    MediaPlayerImpl player;
    private VideoSurfaceView videoSurface;
    MiniMediaPlayerView.CloseListener closeListener;
    private DraggableView draggableViewWithButtons;
    private SurfaceHolder surfaceHolder;

    public interface CloseListener {
        void onClose();
    }

    public MiniMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MiniPlayerBinding binding = DataBindingUtil.inflate(inflater, R.layout.mini_media_player_view, this, true);
        viewModel = new MiniPlayerViewModel();
        binding.setPlayerListener(viewModel);
        binding.seekBar.setPadding(0, 0, 0, 0);
        // The progress bar is display-only, so all touches are swallowed
        binding.seekBar.setOnTouchListener((v, e) -> consumeTouch(v, e));
        // Stretches the bar to four times its height, with its padding cleared so the track
        // reaches the view's edges.
        binding.seekBar.setScaleY(4f);
        videoSurface = binding.videoSurface;
        // Layers this surface as a media overlay, above a regular surface view but still beneath
        // the window's content.
        videoSurface.setZOrderMediaOverlay(true);
        surfaceHolder = videoSurface.getHolder();
        surfaceHolder.addCallback(this);
        draggableView = binding.miniDraggableView;
        draggableView.setDraggableListener(new DraggableView.DragListener() {
            @Override
            public void onSwipedRight() {
                player.stop();
            }

            @Override
            public void onSwipedLeft() {
                player.stop();
            }
        });
        draggableViewWithButtons = binding.draggableView;
        draggableViewWithButtons.setHasAdditionalButtons(true);
        draggableViewWithButtons.setDraggableListener(new DraggableView.DragListener() {
            @Override
            public void onSwipedRight() {
                player.stop();
            }

            @Override
            public void onSwipedLeft() {
                player.stop();
            }
        });
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
        // Reads the player at once so the bar shows the current state as soon as it is wired up.
        viewModel.refreshState();
    }

    /**
     * Hands the remembered holder to the player. The holder is null after surfaceDestroyed, which
     * this check skips, and an IllegalArgumentException from the player is only printed.
     */
    public void attachSurface() {
        if (videoSurface != null && surfaceHolder != null) {
            try {
                player.setSurface(surfaceHolder, true);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Detaches the surface and clears firstFrameRendered, so bindings that read that flag treat
     * the video as not drawn until the player reports a new first frame.
     */
    public void releaseSurface() {
        if (player != null) {
            player.setSurface(null, true);
            viewModel.firstFrameRendered.set(false);
        }
    }

    public class MiniPlayerViewModel implements PlayerEventListener {

        /**
         * Every field starts at 0, empty or false, and changes only through player callbacks and
         * refreshState.
         */
        public final ObservableField<Integer> position =  new ObservableField<>(0);
        public final ObservableField<Integer> duration =  new ObservableField<>(0);
        public final ObservableField<Integer> progress = new ObservableField<>(0);
        public final ObservableField<Media> media = new ObservableField<>();
        public final ObservableBoolean playing = new ObservableBoolean();
        public final ObservableBoolean canPlayPrevious = new ObservableBoolean();
        public final ObservableBoolean canPlayNext = new ObservableBoolean();
        public final ObservableBoolean isTablet = new ObservableBoolean();
        public final ObservableBoolean preparing = new ObservableBoolean();
        public final ObservableBoolean firstFrameRendered = new ObservableBoolean();
        public final ObservableBoolean isVideo = new ObservableBoolean();


        /**
         * media has no value yet at this point, so both navigation flags start false and isVideo
         * stays false until refreshState runs.
         */
        public MiniPlayerViewModel() {
            isTablet.set(DeviceInfo.isTablet());
            player = RfeApplication.getInstance().getAudioPlayer();
            canPlayNext.set(player.hasNext() && media.get() != null && !media.get().isLive());
            canPlayPrevious.set(player.hasPrevious() && media.get() != null && !media.get().isLive());
            if (media.get() != null) {
                if (media.get() instanceof Video) {
                    isVideo.set(true);
                } else {
                    isVideo.set(false);
                }
            }
        }

        public void onCloseClicked() {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }

        public void onNextClicked() {
            // Next is offered only for non-live media that has a following item; otherwise the
            // flag is cleared so the bound button can update.
            if (player.hasNext() && media.get() != null && !media.get().isLive()) {
                player.playNext();
            } else {
                canPlayNext.set(false);
            }
        }

        public void onPlayPauseClicked() {
            if (playing.get()) {
                player.pausePlayer();
            } else {
                player.requestPlayback();
            }
        }

        public void onPreviousClicked() {
            if (player.hasPrevious() && media.get() != null && !media.get().isLive()) {
                player.playPrevious();
            } else {
                canPlayPrevious.set(false);
            }
        }

        @Override
        public void onPositionChanged(int duration, int position, int percentage) {
            // For live media the bar shows the item's own duration and the seconds since it was
            // published. Otherwise progress turns the percentage into duration units: a duration
            // of 200000 at 25 percent gives 50000.
            if (player.isPlayingLive()) {
                this.duration.set(media.get().getDuration());
                this.position.set(TimeFormatter.getSecondsSincePublished(media.get()));
            } else {
                this.duration.set(duration);
                this.position.set(position);
                progress.set((int) (duration / 100f * percentage));
            }
        }

        @Override
        public void onPlaying() {
            playing.set(true);
        }

        @Override
        public void onPaused() {
            playing.set(false);
            preparing.set(false);
        }

        @Override
        public void onPreparing() {
            // The player is fetched again from the application, so later calls reach whichever
            // instance is current when preparation starts.
            player = RfeApplication.getInstance().getAudioPlayer();
            preparing.set(true);
            refreshState();
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onAspectRatioChanged(float aspectRatio) {
            videoSurface.setVideoWidthHeightRatio(aspectRatio);
        }

        @Override
        public void onFirstFrameRendered() {
            firstFrameRendered.set(true);
        }

        @Override
        public void onSettingsUpdated() {
            refreshState();
        }

        @Override
        public void onUpdateOngoing() {

        }

        /**
         * Pulls every field straight from the player, for when no event has arrived yet. The media
         * type decides which draggable view is settled. The live branch reads media, so it expects
         * an item to be loaded.
         */
        public void refreshState() {
            media.set(player.getItem());
            this.playing.set(!player.isPaused());
            this.preparing.set(player.isPreparing());
            canPlayNext.set(player.hasNext() && media.get() != null && !media.get().isLive());
            canPlayPrevious.set(player.hasPrevious() && media.get() != null && !media.get().isLive());
            if (media.get() != null) {
                if (media.get() instanceof Video) {
                    isVideo.set(true);
                    draggableView.settleAfterLayout();
                } else {
                    isVideo.set(false);
                    draggableViewWithButtons.settleAfterLayout();
                }
            }
            if (player.isPlayingLive()) {
                this.duration.set(media.get().getDuration());
                this.position.set(TimeFormatter.getSecondsSincePublished(media.get()));
            } else {
                this.duration.set(player.getDuration2());
                this.progress.set((int) (duration.get() / 100f * player.getBuffering()));
                this.position.set(player.getPosition());
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private static boolean consumeTouch(View v, MotionEvent m) {
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        // While that activity flag is set, the surface is not handed over and the holder is only
        // remembered for a later attachSurface call.
        if (!MediaPlayerActivity.resumed) {
            player.setSurface(holder, true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.surfaceHolder = holder;
        if (!MediaPlayerActivity.resumed) {
            player.setSurface(holder, true);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder makes attachSurface do nothing until a new surface is created.
        surfaceHolder = null;
    }

    public PlayerEventListener getMediaPlayerBroadcastListener() {
        return viewModel;
    }
}
