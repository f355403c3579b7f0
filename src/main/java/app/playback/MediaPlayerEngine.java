/*
 * Wraps one ExoPlayer instance behind the MediaPlayer interface and turns player callbacks and a
 * self-rescheduling ticker into events posted through the content API and into analytics
 * milestones. startPlayback prepares a source and raises pendingStart. When the listener later
 * sees READY with playWhenReady set, handlePlaybackEnd calls startPlayer, which marks the state
 * PLAYING and starts progressTicker on a handler built over the player's application looper. The
 * ticker reports the position every 15 ms and feeds trackProgressMilestones, whose four flags are
 * reset for each new media. Every setState call also pushes READY or IDLE to the
 * MediaSessionController.
 */
package app.playback;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.TextureView;

import player.MediaPlayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;

import media.MediaSourceFactory;

import java.io.IOException;

import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.mediaplayer.service.PlaybackService;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.ConnectivityUtils;
import org.pritetix.utils.ToastUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

import logging.Logger;

public class MediaPlayerEngine implements MediaPlayer<Media>, Player.Listener {

    private ExoPlayer exoPlayer;

    /**
     * Starts as NEW. Every write goes through setState so the media session sees each change, and
     * reads go through the synchronized getState.
     */
    private PlaybackService.State state = PlaybackService.State.NEW;

    private Media currentMedia;

    private TextureView videoView;

    /**
     * These hold the last values received from the listener callbacks. handlePlaybackEnd reads
     * both together, so each callback stores its own field before calling it.
     */
    private int playbackState;
    private boolean playWhenReady;
    /**
     * Set by startPlayback and cleared either on the first READY with playWhenReady or by stop, so
     * startPlayer runs once for each prepared media.
     */
    private boolean pendingStart;

    private Handler handler;

    private MediaSessionController stateListener;

    /**
     * Builds media sources and supplies the track selector and event listener used in init and
     * setSurfaceView.
     */
    private final MediaSourceFactory logger;

    /**
     * One-shot analytics flags: startReported marks 10%, quarterReported 50%, halfReported 90% and
     * completeReported completion. prepareForMedia clears them, and so does seekAndPlay when the
     * media changes.
     */
    private boolean startReported = false, quarterReported = false, halfReported = false, completeReported = false;

    /**
     * Reposts itself every 15 ms on handler. Once the player is released or the state is PREPARING
     * it does not repost, so it stays stopped until startPlayer posts it again.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (exoPlayer != null && getState() != PlaybackService.State.PREPARING) {
                // For live media that is playing, a buffered position at or below -2000 jumps to
                // the default live position before the position is read.
                if (MediaPlayerEngine.this.currentMedia != null
                        && MediaPlayerEngine.this.currentMedia.isLive()
                        && MediaPlayerEngine.this.getState() == PlaybackService.State.PLAYING
                        && (MediaPlayerEngine.this.exoPlayer.getBufferedPosition() <= -2000)) {
                    MediaPlayerEngine.this.exoPlayer.seekToDefaultPosition();
                }
                long duration = exoPlayer.getDuration();
                long currentPosition = exoPlayer.getCurrentPosition();

                Bundle data = new Bundle();
                data.putInt("P_PLAYER_DURATION", (int) duration);
                data.putInt("P_PLAYER_POSITION", (int) currentPosition);
                data.putInt("P_PLAYER_BUFFERING", exoPlayer.getBufferedPercentage());
                RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_CURRENT_POSITION", data);
                trackProgressMilestones(currentPosition, duration, currentMedia);
                // While paused the ticker keeps running, so E_PLAYER_PAUSED is posted on each tick
                // alongside the position event.
                if (getState() == PlaybackService.State.PAUSED) {
                    RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_PAUSED");
                }
                handler.postDelayed(this, 15L);
            }
        }
    };

    /**
     * init runs here, so the ExoPlayer, session controller and handler exist as soon as the engine
     * is constructed.
     */
    public MediaPlayerEngine() {
        logger = new MediaSourceFactory("LeanbackMediaPlayer");
        this.init();
    }

    /**
     * Called from both listener callbacks. On ENDED it reports a natural completion, which sends
     * completion analytics at most once. On READY with playWhenReady and a pending start it begins
     * the PLAYING phase once per startPlayback.
     */
    private void handlePlaybackEnd() {
        if (playbackState == Player.STATE_ENDED) {
            if (currentMedia != null) {
                Logger.debug("Playback Completed " + currentMedia + " ["
                        + exoPlayer.getDuration() + "/"
                        + exoPlayer.getCurrentPosition() + "]");
            }
            reportCompleted(currentMedia, (int) exoPlayer.getDuration(), (int) exoPlayer.getCurrentPosition(), false);
        }
        if (pendingStart && playWhenReady && playbackState == Player.STATE_READY) {
            pendingStart = false;
            startPlayer(exoPlayer);
        }
    }

    /**
     * Returns the index of the first renderer whose type is video, or -1 when the player has none.
     */
    private int findVideoRendererIndex() {
        for (int i = 0; i < getExoPlayer().getRendererCount(); i++) {
            if (getExoPlayer().getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Always sets COMPLETED and posts E_MEDIA_COMPLETED. Completion analytics are sent only for
     * natural ends (forced false) and only if trackProgressMilestones has not already sent them.
     * Forced calls from stop add E_PLAYER_COMPLETED instead.
     */
    private void reportCompleted(Media currentMedia, long duration, long position, boolean forced) {
        setState(PlaybackService.State.COMPLETED);
        Bundle data = new Bundle();
        data.putParcelable("P_MEDIA", currentMedia);
        data.putInt("P_PLAYER_DURATION", (int) duration);
        data.putInt("P_PLAYER_POSITION", (int) position);
        RfeApplication.getInstance().getContentApi().postEvent("E_MEDIA_COMPLETED", data);
        if (currentMedia != null && !forced && !completeReported) {
            completeReported = true;
            if (currentMedia.isAudio()) {
                AnalyticsHelper.trackAudioComplete(currentMedia);
            } else {
                AnalyticsHelper.trackVideoComplete(currentMedia);
            }
        }
        if (forced) {
            RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_COMPLETED");
        }
    }

    /**
     * Runs on the handler's looper after load posts it, and does nothing once the player has been
     * released.
     */
    private void prepareForMedia(Media currentMedia) {
        if (exoPlayer != null) {
            // Remove this from the handlers messages. Media has changed.
            handler.removeCallbacks(progressTicker);

            // Seek back to the start.
            exoPlayer.seekTo(0);

            // Assigning the media and clearing every milestone flag lets each analytics milestone
            // fire again for it.
            this.currentMedia = currentMedia;
            startReported = false;
            quarterReported = false;
            halfReported = false;
            completeReported = false;
        }
    }

    /**
     * Compares duration divided by position. For example, duration 600000 and position 90000 give
     * 6.67, which is under 10, so the 10% milestone fires. Because the branches are chained with
     * else-if, at most one milestone fires per call. After a seek to 95% (ratio 1.05), the 10%,
     * 50%, 90% and completion milestones fire on four successive ticks. The position > 0 checks
     * skip the start, where the ratio is infinite, and live media is skipped entirely.
     */
    private void trackProgressMilestones(double position, double duration, Media currentMedia) {
        if (currentMedia.isLive()) {
            return;
        }
        // Ratio of duration to position: below 10 means more than 10% has been played, and so on.
        final double progress = duration / position;
        if (progress < 10 && !startReported && position > 0) {
            // 10% milestone reached
            startReported = true;
            if (currentMedia.isAudio()) {
                AnalyticsHelper.trackAudioMilestone10(currentMedia);
            } else {
                AnalyticsHelper.trackVideoMilestone10(currentMedia);
            }
        } else if (progress < 2 && !quarterReported && position > 0) {
            // 50% milestone reached
            quarterReported = true;
            if (currentMedia.isAudio()) {
                AnalyticsHelper.trackAudioMilestone50(currentMedia);
            } else {
                AnalyticsHelper.trackVideoMilestone50(currentMedia);
            }
        } else if (progress < 1.11 && !halfReported && position > 0) {
            // 90% milestone reached
            halfReported = true;
            if (currentMedia.isAudio()) {
                AnalyticsHelper.trackAudioMilestone90(currentMedia);
            } else {
                AnalyticsHelper.trackVideoMilestone90(currentMedia);
            }
        } else if (progress < 1.01 && !completeReported && position > 0) {
            // Completed
            completeReported = true;
            if (currentMedia.isAudio()) {
                AnalyticsHelper.trackAudioComplete(currentMedia);
            } else {
                AnalyticsHelper.trackVideoComplete(currentMedia);
            }
        }
    }

    /**
     * Synchronized with getState so callers on other threads see the latest value. Each change is
     * mirrored to the media session, as READY only for PLAYING.
     */
    private synchronized void setState(PlaybackService.State newState) {
        this.state = newState;
        setScreenState(newState == PlaybackService.State.PLAYING);
        Logger.debug("Player state: %s", newState.name());
    }

    /**
     * Requests play first. If the player is still IDLE it returns before changing state or
     * scheduling the ticker. Otherwise it marks PLAYING, posts E_PLAYER_PLAYING with duration and
     * position, and restarts the ticker.
     */
    private void startPlayer(ExoPlayer exoPlayer) {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            if (exoPlayer.getPlaybackState() == ExoPlayer.STATE_IDLE) {
                return;
            }
            setState(PlaybackService.State.PLAYING);
            long duration = exoPlayer.getDuration();
            long currentPosition = exoPlayer.getCurrentPosition();
            Bundle data = new Bundle();
            data.putInt("P_PLAYER_DURATION", (int) duration);
            data.putInt("P_PLAYER_POSITION", (int) currentPosition);
            RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_PLAYING", data);
        } else {
            Logger.warn("Exoplayer is null, cannot start player");
        }
        // Removing before posting keeps only one ticker pending, even when startPlayer is called
        // repeatedly, for example after unexpected errors.
        handler.removeCallbacks(progressTicker);
        handler.postDelayed(progressTicker, 15L);

    }

    @Override
    public synchronized void play() {
        // Only a PAUSED engine resumes; in any other state the call has no effect.
        if (getState() == PlaybackService.State.PAUSED && getState() != PlaybackService.State.PREPARING) {
            startPlayer(exoPlayer);
        }
    }

    @Override
    public synchronized void seekTo(int position) {
        if (getState() == PlaybackService.State.PLAYING || getState() == PlaybackService.State.PAUSED) {
            // Honoured only while PLAYING or PAUSED. A target beyond the duration is clamped, so
            // seeking to 90000 in a 60000 ms item lands at 60000.
            exoPlayer.seekTo(position > exoPlayer.getDuration() ? exoPlayer.getDuration() : position);
        }
    }

    @Override
    public synchronized void init() {
        // Uses the factory's track selector so setSurfaceView can later toggle the video renderer
        // through that same selector.
        exoPlayer = new ExoPlayer.Builder(RfeApplication.getInstance())
                .setTrackSelector(logger.getTrackSelector())
                .build();
        exoPlayer.addListener(this);
        exoPlayer.addListener(logger.getEventListener());
        stateListener = new MediaSessionController();
        // The handler shares the player's application looper, so the ticker and prepareForMedia
        // run on the same thread that delivers the player's listener callbacks.
        handler = new Handler(exoPlayer.getApplicationLooper());
    }

    /**
     * Returns the fraction played plus 0.01, capped at 1; position 30000 of 60000 ms gives 0.51.
     * Returns 0 once the player is released.
     */
    public Float getProgress() {
        if (exoPlayer == null) {
            return 0f;
        } else {
            return Math.min(((float) exoPlayer.getCurrentPosition() / (float) exoPlayer.getDuration()) + 0.01f, 1f);
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
        this.playWhenReady = playWhenReady;
        handlePlaybackEnd();
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        this.playbackState = playbackState;
        handlePlaybackEnd();
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Logger.error(error, "ExoPlaybackException");
        if (error instanceof ExoPlaybackException) {
            ExoPlaybackException exoPlaybackException = (ExoPlaybackException) error;
            switch (exoPlaybackException.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    IOException cause = exoPlaybackException.getSourceException();
                    Logger.error(cause, "Unable to play from source");
                    if (ConnectivityUtils.isNetworkAvailable(AppContext.getContext())) {
                        // Falling behind the live window is handled by recreating the source from
                        // the current URL and preparing again without resetting the position
                        // (second argument false).
                        if (cause instanceof BehindLiveWindowException) {
                            Log.d("LIVEREFACTORING", "tryint to prepare player again");
                            MediaSource newSource = logger.createMediaSource(currentMedia.getPlaybackUrl());
                            exoPlayer.setMediaSource(newSource, false);
                            exoPlayer.prepare();
                        } else {
                            stop();
                        }
                    } else {
                        pause();
                        RfeApplication.getInstance().getAudioPlayer().onNetworkUnavailable();
                    }
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    Logger.error(exoPlaybackException.getUnexpectedException(), "Unexpected error");
                    startPlayer(exoPlayer);
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    Logger.error(exoPlaybackException.getRendererException(), "Unable to render media");
                    stop();
                    break;
                case ExoPlaybackException.TYPE_REMOTE:
                    Logger.error(exoPlaybackException, "Remote error");
                    break;
            }
        } else {
            Logger.error(error, "Unknown PlaybackException");
        }
    }

    @Override
    public synchronized void pause() {
        // PAUSED is recorded before play is withdrawn. The ticker keeps posting positions and
        // pause events until it is removed.
        setState(PlaybackService.State.PAUSED);
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public synchronized void load(Media currentMedia) {

        // New currentMedia. Stop the handler from posting progress updates.
        handler.post(() -> MediaPlayerEngine.this.prepareForMedia(currentMedia));

        startPlayback(currentMedia, 0);
    }

    @Override
    public synchronized void release() {
        // startPlayback rebuilds the player through init when it finds the field null.
        exoPlayer.release();
        exoPlayer = null;
    }

    /**
     * Prepares the media and returns before playback begins. It sets playWhenReady and
     * pendingStart, prepares with position and state reset, seeks to startMs, and marks PREPARING,
     * which makes the ticker skip its work. Playback actually starts in handlePlaybackEnd once the
     * player reports READY. A null media is ignored with a warning, and any exception while
     * building or preparing the source shows a toast.
     */
    public synchronized void startPlayback(Media currentMedia, long startMs) {
        if (currentMedia == null) {
            Logger.warn("Media is null, cannot start playback");
            return;
        }
        if (exoPlayer == null) {
            init();
        }
        if (currentMedia instanceof Audio) {
            // Audio items get the factory's static prepareAudio call before a source is built.
            MediaSourceFactory.prepareAudio();
        }

        exoPlayer.setPlayWhenReady(true);
        pendingStart = true;
        this.currentMedia = currentMedia;
        stateListener.updateMetadata(currentMedia);
        try {
            final String finalUrl = this.currentMedia.getPlaybackUrl();
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(C.CONTENT_TYPE_MUSIC)
                    .build();
            // The attributes mark the content as music; passing false leaves audio focus unhandled
            // by the player.
            exoPlayer.setAudioAttributes(attributes, false);

            Logger.debug("Playing: %s", finalUrl);
            Logger.debug("Playing: %s", this.currentMedia);
            MediaSource finalSource = logger.createMediaSource(finalUrl);

            exoPlayer.prepare(finalSource, true, true);

            // Start seek.
            exoPlayer.seekTo(startMs);

            Bundle data = new Bundle();
            data.putInt("P_PLAYER_DURATION", 0);
            data.putParcelable("P_PLAYER_INFO", this.currentMedia);
            setState(PlaybackService.State.PREPARING);

            if (this.currentMedia.isAudio()) {
                AnalyticsHelper.trackAudioPlay(this.currentMedia);
            } else {
                AnalyticsHelper.trackVideoPlay(this.currentMedia);
            }

        } catch (Exception e) {
            ToastUtils.showShortToast(AppContext.getContext(), R.string.media_player_msg_cannot_play_audio);
        }


    }

    /**
     * While PREPARING, ExoPlayer is stopped without reading its position; while PREPARING or with
     * no player, 0/0 is reported. Completion is reported in every case.
     */
    @Override
    public synchronized void stop() {
        long duration = 0;
        long position = 0;
        // Clearing pendingStart keeps a later READY from starting playback after this stop.
        pendingStart = false;
        if (getState() != PlaybackService.State.PREPARING && exoPlayer != null) {
            duration = exoPlayer.getDuration();
            position = exoPlayer.getCurrentPosition();

            exoPlayer.stop();
        } else if (exoPlayer != null) {
            exoPlayer.stop();
        }
        if (currentMedia != null) {
            Logger.debug("Playback Stopped " + currentMedia + " [" + position + "/" + duration + "]");
        }
        // A forced completion posts E_PLAYER_COMPLETED and never sends completion analytics.
        reportCompleted(currentMedia, duration, position, true);
    }

    public synchronized void seekAndPlay(Media media, long position) {
        // Switching to a different media clears the milestone flags here, because this path does
        // not go through load and its posted prepareForMedia.
        if (media != null && !media.equals(currentMedia)) {
            startReported = false;
            quarterReported = false;
            halfReported = false;
            completeReported = false;
        }
        startPlayback(media, position);
    }

    /**
     * A non-null view is attached only when it differs from the current one, and the old view is
     * detached first. The video renderer is re-enabled on every non-null call. Passing null
     * disables the video renderer and detaches the current view.
     */
    public synchronized void setSurfaceView(TextureView view) {
        if (exoPlayer != null) {
            if (view != null) {
                Logger.debug("SurfaceView set to %s", view.toString());
                // We only need to set the surface once per view.
                if (!view.equals(videoView)) {
                    detachView(videoView);
                    exoPlayer.setVideoTextureView(view);
                    videoView = view;
                }
                // Video renderer enabled
                logger.getTrackSelector().setParameters(logger.getTrackSelector()
                        .buildUponParameters()
                        .setRendererDisabled(findVideoRendererIndex(), false));

            } else {
                // Video renderer disabled
                logger.getTrackSelector().setParameters(logger.getTrackSelector()
                        .buildUponParameters()
                        .setRendererDisabled(findVideoRendererIndex(), true));
                Logger.debug("SurfaceView set to null");
                detachView(videoView);
                videoView = null;
            }
        } else {
            Logger.severe("ExoPlayer is null!");
        }
    }

    /**
     * Maps the flag onto the two states the session controller receives: READY for on, IDLE for
     * off.
     */
    public void setScreenState(boolean screenOn) {
        if (screenOn) {
            stateListener.updatePlaybackState(Player.STATE_READY);
        } else {
            stateListener.updatePlaybackState(Player.STATE_IDLE);
        }
    }

    /**
     * Accepts null, so the first attach and repeated detaches need no check by callers.
     */
    private void detachView(TextureView view) {
        if (view != null) {
            exoPlayer.clearVideoTextureView(view);
        }
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    @Override
    public Media getMedia() {
        return currentMedia;
    }

    public synchronized PlaybackService.State getState() {
        return state;
    }

    @Override
    public void attachPlayer(ExoPlayer exoPlayer, Media media, boolean time) {

    }
}
