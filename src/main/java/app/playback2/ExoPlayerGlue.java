/*
 * Adapts an ExoPlayer to Leanback's PlayerAdapter. A private Player.Listener turns player events
 * into PlayerAdapter.Callback calls, and the getters report position, buffer and duration, with
 * fixed values when PlaybackManager's active media is live. The ready flag, set in updateState and
 * cleared on detach, drives isPrepared, isPlaying and the -1 results of the getters. A
 * self-rescheduling runnable pushes position updates and, while play-when-ready is set, checks the
 * active media's remaining time to raise finished or completed events on the fragment listener.
 * Events arrive only between onAttachedToHost and onDetachedFromHost, and polling starts only
 * after setProgressUpdatingEnabled(true).
 */
package app.playback2;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.video.VideoSize;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.fragment.LeanbackPlaybackFragment;
import org.pritetix.model.entity.LiveStreamCapable;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.TimeFormatter;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.playback.PlaybackManager;

import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.media.PlayerAdapter;

import logging.Logger;

@SuppressWarnings("WeakerAccess")
public final class ExoPlayerGlue extends PlayerAdapter {

    private final Context context;
    private final ExoPlayer player;
    private final PlayerEventListener playerListener;

    private boolean loading = false;
    private boolean ready;
    private boolean seeking = false;
    private boolean released = false;

    /**
     * When null, onPlayerError falls back to a generic message built from the exception's type and
     * renderer index.
     */
    private PlaybackErrorMapper<? super ExoPlaybackException> errorMapper;
    /**
     * Fragment listener for the finished, completed and error events. It is separate from the
     * PlayerAdapter.Callback returned by getCallback().
     */
    LeanbackPlaybackFragment.PlaybackListener callback;

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the glue, and
     * that thread must have a Looper.
     */
    private final Handler handler;

    private final Runnable progressRunnable;

    static {
        // Adds this module name to ExoPlayer's registered modules once, when the class is first
        // loaded.
        ExoPlayerLibraryInfo.registerModule("goog.exo.leanback");
    }

    public ExoPlayerGlue(
            Context context,
            LeanbackPlaybackFragment.PlaybackListener callback,
            ExoPlayer player,
            final int pollInterval) {
        this.context = context;
        this.player = player;

        this.handler = new Handler();
        this.playerListener = new PlayerEventListener();

        this.callback = callback;
        loading = false;
        seeking = false;
        released = false;
        // Re-posts itself every pollInterval milliseconds, so it keeps running until
        // setProgressUpdatingEnabled(false) removes it.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // This local shadows the callback field, which is why the fragment listener is
                // reached below as ExoPlayerGlue.this.callback.
                PlayerAdapter.Callback callback = getCallback();
                callback.onCurrentPositionChanged(ExoPlayerGlue.this);
                callback.onBufferedPositionChanged(ExoPlayerGlue.this);
                // The end checks run only while play-when-ready is set, and they repeat on every
                // tick for as long as their condition holds.
                if(player.getPlayWhenReady()) {
                    Media media = PlaybackManager.getInstance().getActiveMedia();
                    long remaining = PlaybackManager.getInstance().getRemainingSeconds();

                    if(media != null) {
                        // Live media whose buffered position is at or below -2000 is sent back to
                        // the player's default position.
                        if(media.isLive() && player.getBufferedPosition() <= -2000) {
                            player.seekToDefaultPosition();
                        }
                        // The cast requires every live media to be LiveStreamCapable. For example,
                        // a live non-24 stream with remaining -150 reports finished, a non-live
                        // item with remaining 10 reports completed, and a non-live item with 16
                        // does neither.
                        if(media.isLive() && !((LiveStreamCapable)media).getLiveStream().is24() && remaining <= -120) {
                            ExoPlayerGlue.this.callback.onPlaybackFinished();
                        } else if(!media.isLive() && remaining <= 15) {
                            ExoPlayerGlue.this.callback.onPlaybackCompleted();
                        }
                    }
                }
                handler.postDelayed(this, pollInterval);
            }
        };
    }

    /**
     * Reads prepared before ready changes, so onPreparedStateChanged fires only on a real
     * transition. For example, IDLE to BUFFERING flips prepared from false to true and reports
     * buffering true. Idle also counts as buffering, and STATE_ENDED adds onPlayCompleted.
     */
    private void updateState() {
        boolean isPreparedOld = isPrepared();
        int playbackState = player.getPlaybackState();
        boolean isLoading = (playbackState == Player.STATE_BUFFERING);
        boolean isEnded = (playbackState == Player.STATE_ENDED);
        ready = (playbackState != Player.STATE_IDLE);
        PlayerAdapter.Callback callback = getCallback();
        boolean isPreparedNew = isPrepared();
        if (isPreparedOld != isPreparedNew) {
            callback.onPreparedStateChanged(ExoPlayerGlue.this);
        }
        callback.onPlayStateChanged(ExoPlayerGlue.this);
        callback.onBufferingStateChanged(ExoPlayerGlue.this, isLoading || !ready);
        if (isEnded) {
            callback.onPlayCompleted(ExoPlayerGlue.this);
        }
    }

    /**
     * Passes the string to the fragment listener's onPlaybackError; nothing is stored on the glue.
     */
    public void setTitle(String value) {
        callback.onPlaybackError(value);
    }

    @Override
    public long getBufferedPosition() {
        Media media = PlaybackManager.getInstance().getActiveMedia();

        // Live media always reports 1, so the buffer bar stays fixed. Non-live or absent media use
        // the player's value.
        if(media != null) {
            if(media.isLive())
                return 1;
            else
                return player.getBufferedPosition();
        } else {
            return player.getBufferedPosition();
        }
    }

    @Override
    public long getCurrentPosition() {
        Media media = PlaybackManager.getInstance().getActiveMedia();
        // -1 marks a player that is not ready.
        long position = ready ? player.getCurrentPosition() : -1;

        // For live media the result is always 1, whatever the ready state, and it overrides the
        // value computed above.
        if(media != null && media.isLive()) {
            position = TimeFormatter.getSecondsSincePublished(media);
            position = 1;
        }

        return position;
    }

    @Override
    public long getDuration() {
        long duration = ready ? player.getDuration() : -1;

        Media media = PlaybackManager.getInstance().getActiveMedia();

        if(media != null && media.isLive()) {
            duration = PlaybackManager.getInstance().getActiveMedia().getDuration();
            duration = 1;
        }

        // C.TIME_UNSET, the player's unknown-duration marker, becomes -1, the same as the
        // not-ready case.
        return duration != C.TIME_UNSET ? duration : -1;
    }

    @Override
    public void onAttachedToHost(PlaybackGlueHost host) {
        // Syncs ready and the UI callbacks with the player's current state before listening, since
        // no event arrives for a state already reached.
        updateState();
        player.addListener(playerListener);
    }

    @Override
    public void onDetachedFromHost() {
        // After unregistering, clears ready and re-sends the state callbacks so the UI shows a
        // stopped, unprepared, non-buffering player. Progress polling is not stopped here.
        player.removeListener(playerListener);
        ready = false;
        PlayerAdapter.Callback callback = getCallback();
        callback.onBufferingStateChanged(ExoPlayerGlue.this, false);
        callback.onPlayStateChanged(ExoPlayerGlue.this);
        callback.onPreparedStateChanged(ExoPlayerGlue.this);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
        getCallback().onPlayStateChanged(ExoPlayerGlue.this);

        // Pause analytics go to the audio or the video tracker, chosen by the active media's type;
        // nothing is tracked without active media.
        Media activeMedia = PlaybackManager.getInstance().getActiveMedia();
        if(activeMedia != null) {
            if(activeMedia.isAudio()) {
                AnalyticsHelper.trackAudioPause(activeMedia);
            } else {
                AnalyticsHelper.trackVideoPause(activeMedia);
            }
        }
    }

    @Override
    public void play() {
        // Playing from STATE_ENDED first seeks to the default position, so playback restarts
        // instead of staying at the end.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekToDefaultPosition();
        }
        player.setPlayWhenReady(true);
        getCallback().onPlayStateChanged(ExoPlayerGlue.this);
    }

    @Override
    public void setProgressUpdatingEnabled(final boolean enabled) {
        // Removing first means repeated enable calls never leave two polling loops. post runs the
        // first tick on the next loop pass.
        handler.removeCallbacks(progressRunnable);
        if (enabled) {
            handler.post(progressRunnable);
        }
    }

    @Override
    public boolean isPlaying() {
        // Not ready counts as not playing, whatever play-when-ready says.
        return ready ? player.getPlayWhenReady() : false;
    }

    @Override
    public boolean isPrepared() {
        return ready;
    }

    @Override
    public void seekTo(long newPosition) {
        // The position goes to the player unchanged, in milliseconds.
        player.seekTo(newPosition);
    }

    /**
     * Registered on the player only while the glue is attached to a host.
     */
    private final class PlayerEventListener implements Player.Listener {

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onPlayerError(PlaybackException error) {
            // The exception should always be an ExoPlaybackException but we have no guarantee
            if (error instanceof ExoPlaybackException) {
                ExoPlaybackException e = ((ExoPlaybackException) error);
                PlayerAdapter.Callback playerCallback = getCallback();
                if (errorMapper != null) {
                    // The mapper's pair supplies the error code as first and the message as
                    // second.
                    Pair<Integer, String> p = errorMapper.mapError(e);
                    playerCallback.onError(ExoPlayerGlue.this, p.first, p.second);
                } else {
                    // If custom error handler isn't provided, send generic error message
                    int glueErrorCode = e.type;
                    // The renderer index fills the second format argument of the message, after
                    // the error type.
                    int errorMessageResourceId = e.rendererIndex;
                    playerCallback.onError(ExoPlayerGlue.this, glueErrorCode,
                            context.getString(R.string.lb_media_player_error,
                                    e.type, errorMessageResourceId));
                }
            } else {
                // Other exception types are only logged, so the UI callback gets no error for
                // them.
                Logger.i(error, "Unknown playback exception type");
            }
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            // Seeks and item transitions move the playhead, so both the current and the buffered
            // position are re-sent.
            PlayerAdapter.Callback callback = getCallback();
            callback.onCurrentPositionChanged(ExoPlayerGlue.this);
            callback.onBufferedPositionChanged(ExoPlayerGlue.this);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            // A new timeline can change the duration as well as the positions.
            PlayerAdapter.Callback callback = getCallback();
            callback.onDurationChanged(ExoPlayerGlue.this);
            callback.onCurrentPositionChanged(ExoPlayerGlue.this);
            callback.onBufferedPositionChanged(ExoPlayerGlue.this);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // Both play-when-ready changes and playback-state changes re-derive all state through
            // updateState.
            updateState();
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            updateState();
        }

        @Override
        public void onRenderedFirstFrame() {
            // Re-sends the prepared state when the first frame is drawn, though ready itself does
            // not change.
            getCallback().onPreparedStateChanged(ExoPlayerGlue.this);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            PlayerAdapter.Callback callback = getCallback();
            // Width and height are passed on in pixels, as the player reports them.
            int width = videoSize.width;
            int height = videoSize.height;
            callback.onVideoSizeChanged(ExoPlayerGlue.this, width, height);
        }
    }
}
