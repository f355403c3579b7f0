/*
 * Drives an ExoPlayer on behalf of PlaybackService and turns its activity into content-API events,
 * service notifications and analytics calls. load() creates or borrows the player through init()
 * and posts playMedia(), which prepares the source and marks a play as pending. The listener
 * callbacks then feed checkPlaybackState(), which starts playback once the player is ready and
 * reports completion when it ends. Playback starts in handlePlayingState(), which sets the shared
 * state field and begins a 500 ms progress loop that reports position and analytics milestones.
 * Most player work is posted to a handler on the player's application looper, and that handler is
 * created only in init(), so init() must run before any call that posts work.
 */
package player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoSize;

import media.MediaSourceFactory;

import java.io.IOException;

import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.mediaplayer.service.PlaybackService;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.ConnectivityUtils;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.ToastUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

import logging.Logger;

/**
 * The ExoPlayer implementation of MediaPlayer.
 */
public class ExoMediaPlayer implements MediaPlayer<Media>, Player.Listener {
    /**
     * trackingSent makes the completion analytics fire once per media. playPending is set by
     * playMedia() and cleared when checkPlaybackState() starts playback or when a stop is handled.
     * playWhenReady mirrors the last value the player reported.
     */
    private boolean trackingSent, playPending, playWhenReady;
    /**
     * The milestone flags match the ratio thresholds in trackProgress() (below 10, 2 and 1.11)
     * that send the 10%, 50% and 90% analytics calls; playMedia() clears them for each new media.
     */
    private boolean milestone10Sent = false;
    private boolean milestone2Sent = false;
    private boolean milestone1Sent = false;
    /**
     * Posts progress updates periodically
     * while the player is active
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Returning here does not reschedule, so the loop ends while preparing or without a
            // player; a later handlePlayingState() starts it again.
            if (player == null || getState() == PlaybackService.State.PREPARING) {
                return;
            }

            // For a live stream that is playing, a buffered position at or below -2000 ms makes
            // the player jump to its default position.
            if (media != null && media.isLive() && getState() == PlaybackService.State.PLAYING &&
                    player.getBufferedPosition() <= -2000) {
                player.seekToDefaultPosition();
            }

            reportPosition();


            // While paused, each tick sends the paused event after the position event.
            if (getState() == PlaybackService.State.PAUSED) {
                RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_PAUSED");
            }
            (handler).postDelayed(this, 500);
        }
    };
    /**
     * Player that provides audio/video functionality
     */
    private ExoPlayer player;
    /**
     * Holds the media that is currently loaded into player
     */
    private Media media;
    /**
     * The service that manages this player - acts as a callback
     */
    private PlaybackService service;
    /**
     * Created in init() on the player's application looper; every handler.post() in this class
     * runs its work on that thread.
     */
    private Handler handler;
    /**
     * Last value from onPlaybackStateChanged(); checkPlaybackState() compares it against the ENDED
     * and READY states.
     */
    private int playbackState;
    /**
     * Builds a MediaSource from a playback URL and supplies the track selector and event listener
     * added to the player.
     */
    private MediaSourceFactory sourceFactory;
    /**
     * True only when init() built the player. When the player is borrowed or attached,
     * play-when-ready and stop are posted to the main looper instead of being called directly.
     */
    private boolean ownsPlayer;
    /**
     * Read and written only through the synchronized getState() and setState(); it decides which
     * public calls act.
     */
    private PlaybackService.State state = PlaybackService.State.NEW;

    /**
     * Creates no player; init() or attachPlayer() must provide one before playback.
     */
    public ExoMediaPlayer(final PlaybackService service) {
        this.service = service;
        sourceFactory = new MediaSourceFactory("RfeMediaPlayer");
    }

    /**
     * The player is only read outside PREPARING. Otherwise duration and position are
     * reported as 0.
     */
    private void handleStopped() {
        // These stay 0 when the state is PREPARING or there is no player, so the completion event
        // then reports 0/0.
        long duration = 0, position = 0;
        playPending = false;
        if (getState() != PlaybackService.State.PREPARING && player != null) {
            duration = player.getDuration();
            position = player.getCurrentPosition();
            stopPlayer();
        } else if (player != null) {
            stopPlayer();
        }
        if (media != null) {
            Logger.d("Playback Stopped " + media + " [" + position + "/" + duration + "]");
        }
        // With stop set to true, completion removes the notification, posts the completed event
        // and stops the service.
        notifyCompleted(media, duration, position, true);
    }

    /**
     * Posting resume actions
     *
     * @param media    to play
     * @param position to start playback at
     */
    private synchronized void postResume(final Media media, final long position) {
        if (media == null) {
            Logger.w("Trying to resume playing null Media");
            return;
        }
        // The resume is run later on the handler thread, not inside the caller's lock.
        handler.post(
                () -> resumeMedia(media, position));
    }

    /*==============================================================*
     * 				            UTILS            			        *
     *==============================================================*/

    /**
     * Tracking for analytics purposes
     */
    private void trackProgress(double position, double duration, Media info) {
        if (info == null) {
            return;
        }

        if (info.isLive()) {
            return;
        }

        if (getMedia() == null) {
            return;
        }

        // Because of the else-if chain, at most one milestone is sent per call. Example: at
        // position 95000 of duration 100000 the ratio is about 1.05, so the first tick sends the
        // 10% milestone, the next the 50% and the one after the 90%. Position 0 gives an infinite
        // ratio, and the position > 0 checks block it.
        double ratio = duration / position;

        if (ratio < 10 && !milestone10Sent && position > 0) {
            milestone10Sent = true;
            if (info.isAudio()) {
                AnalyticsHelper.trackAudioMilestone10(info);
            } else {
                AnalyticsHelper.trackVideoMilestone10(info);
            }
        } else if (ratio < 2 && !milestone2Sent && position > 0) {
            milestone2Sent = true;
            if (info.isAudio()) {
                AnalyticsHelper.trackAudioMilestone50(info);
            } else {
                AnalyticsHelper.trackVideoMilestone50(info);
            }
        } else if (ratio < 1.11 && !milestone1Sent && position > 0) {
            milestone1Sent = true;
            if (info.isAudio()) {
                AnalyticsHelper.trackAudioMilestone90(info);
            } else {
                AnalyticsHelper.trackVideoMilestone90(info);
            }
        }
    }

    /**
     * Sets play-when-ready directly if this instance owns the player,
     * otherwise on the main thread.
     */
    private void setPlayWhenReady(boolean value) {
        // applyPlayWhenReady() checks for null again when it runs, since the player may have been
        // released in the meantime.
        if (ownsPlayer) {
            if (player != null) {
                player.setPlayWhenReady(value);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(() -> applyPlayWhenReady(value));
        }
    }

    /**
     * Setting player state and logging change.
     */
    private synchronized void setState(final PlaybackService.State state) {
        this.state = state;
        Logger.d("Player state: %s", state.name());
    }

    private void startPlayback(boolean autoStart) {
        // Audio focus is requested even when there is no player; the state change itself happens
        // later on the handler.
        service.requestAudioFocus();
        if (player != null) {
            // Posting playing actions
            handler.post(
                    () -> handlePlayingState(autoStart));
        }
    }

    /**
     * When the player is owned it is stopped at once; otherwise stopNow() is posted and reads the
     * player field when it runs.
     */
    private void stopPlayer() {
        if (ownsPlayer) {
            player.stop();
        } else {
            new Handler(Looper.getMainLooper()).post(this::stopNow);
        }
    }

    /**
     * Used to notify on completion. Needs to update the UI,
     * giveUpAudioFocus and set the notification accordingly.
     * For defined playlists needs to start the next Media available.
     */
    private void notifyCompleted(
            final Media media,
            final long duration,
            final long currentPosition,
            boolean stop) {
        // Setting COMPLETED and removing the progress loop comes first, so no further position
        // ticks follow the completion event.
        setState(PlaybackService.State.COMPLETED);
        Bundle bundle = new Bundle();
        bundle.putParcelable("P_MEDIA", media);
        bundle.putInt("P_PLAYER_DURATION", (int) duration);
        bundle.putInt("P_PLAYER_POSITION", (int) currentPosition);
        RfeApplication.getInstance().getContentApi().postEvent("E_MEDIA_COMPLETED", bundle);
        handler.removeCallbacks(progressUpdater);

        if (stop) {
            RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_COMPLETED");
            service.removeNotification();
        }

        // give up the audio focus to let in other apps
        service.giveUpAudioFocus();

        // A natural end (stop false) sends the complete analytics once. It then either advances
        // the app audio player's playlist or leaves this player paused.
        if (!stop) {
            // Send event once only
            if (!trackingSent && media != null) {
                if (media.isAudio()) {
                    AnalyticsHelper.trackAudioComplete(media);
                } else {
                    AnalyticsHelper.trackVideoComplete(media);
                }

                trackingSent = true;
            }

            // Autoplay needs the setting on, a playlist present and a next item; if any of these
            // is missing, the else branch pauses.
            if (AppSettings.isMediaAutoPlay()
                    && RfeApplication.getInstance().getAudioPlayer().getPlaylist() != null
                    && RfeApplication.getInstance().getAudioPlayer().hasNext()) {
                RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_CURRENT_POSITION");
                RfeApplication.getInstance().getAudioPlayer().playNext();
            } else {
                setState(PlaybackService.State.PAUSED);
                if (player != null) {
                    setPlayWhenReady(false);
                }
                handler.removeCallbacks(progressUpdater);
                service.updateNotification(false, false, 0);
                RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_PAUSED");
            }
        } else {
            // Stopped: get rid of the Service
            service.stopSelfWithStartId();
            service.stopSelf();
        }
    }

    /**
     * Runs on the handler, posted by pause(); it sets PAUSED before stopping the player, ends the
     * progress loop and records pause analytics.
     */
    private void pauseNow() {
        setState(PlaybackService.State.PAUSED);
        if (player != null) {
            setPlayWhenReady(false);
        }
        handler.removeCallbacks(progressUpdater);
        RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_PAUSED");

        // getMedia() may be null when a player was attached without media.
        if (getMedia() != null) {
            if (getMedia().isAudio()) {
                AnalyticsHelper.trackAudioPause(getMedia());
            } else {
                AnalyticsHelper.trackVideoPause(getMedia());
            }
        }
    }

    /**
     * Play and prepare media file. Update the UI accordingly.
     */
    private void playMedia(final Media mediaToPlay) {
        // Nothing happens without a player. The pending flag lets checkPlaybackState() start
        // playback once the player reports READY with play-when-ready set. The milestone and
        // completion flags are reset so analytics begin again for the new media.
        if (player != null) {
            handler.removeCallbacks(progressUpdater);
            player.seekTo(0);
            setPlayWhenReady(true);
            playPending = true;
            media = mediaToPlay;
            milestone10Sent = false;
            milestone2Sent = false;
            milestone1Sent = false;
            trackingSent = false;

            try {
                String url = media.getPlaybackUrl();

                // Content type 2: music
                AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(2);

                // The false argument stops ExoPlayer from handling audio focus itself; the service
                // requests focus and gives it up.
                player.setAudioAttributes(builder.build(), false);

                Logger.d("Playing: %s", url);
                Logger.d("Playing: %s", media);

                MediaSource source = sourceFactory.createMediaSource(url);
                // The false argument keeps the position instead of resetting it, so the earlier
                // seekTo(0) holds.
                player.setMediaSource(source, false);
                player.prepare();

                Bundle bundle = new Bundle();
                bundle.putInt("P_PLAYER_DURATION", 0);
                bundle.putParcelable("P_PLAYER_INFO", media);
                // PREPARING is set after prepare(); while it holds, the progress loop stops,
                // play() is ignored and a stop does not read duration or position.
                setState(PlaybackService.State.PREPARING);
                RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_PREPARING", bundle);
            } catch (Exception e) {
                ToastUtils.showShortToast(AppContext.getContext(), R.string.media_player_msg_cannot_play_audio);
                service.stopSelf();
            }
        }
    }

    /**
     * Used to play a media from a certain time position
     *
     * @param media        to resume playing
     * @param currentPosition from the service or from an already served Media.
     */
    private void resumeMedia(final Media media, final long currentPosition) {
        // Used when an attached player is idle: the source is rebuilt from the media URL, the
        // player seeks to the given position and startNow() runs handlePlayingState() again.
        // Unlike playMedia(), it keeps the milestone flags.
        this.media = media;

        try {
            String url = media.getPlaybackUrl();
            // Content type 2: music
            AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(2);

            player.setAudioAttributes(builder.build(), false);

            Logger.d("Resume playing: %s", url);
            Logger.d("Resume playing: %s", media);

            MediaSource source = sourceFactory.createMediaSource(url);
            player.setMediaSource(source, false);
            player.prepare();
            player.seekTo(currentPosition);

            startNow();
        } catch (Exception e) {
            ToastUtils.showShortToast(AppContext.getContext(), R.string.media_player_msg_cannot_play_audio);
            service.stopSelf();
        }
    }

    /**
     * Used to seek to position
     */
    private void seekNow(int value) {
        if (player != null) {
            // Requests past the end are clamped. Example: a seek to 90000 ms on a 60000 ms item
            // lands at 60000.
            player.seekTo(value > player.getDuration()
                    ? player.getDuration()
                    : value);
            reportPosition();
            // As in the progress loop, a tick while paused is followed by the paused event.
            if (getState() == PlaybackService.State.PAUSED) {
                RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_PAUSED");
            }
        }
    }

    /**
     * Runs on the main looper when this instance does not own the player.
     */
    private void applyPlayWhenReady(boolean value) {
        if (player != null) {
            player.setPlayWhenReady(value);
        }
    }

    private void handlePlayingState(boolean autoStart) {
        // With autoStart, an idle player cannot play, so the media is re-prepared at the current
        // position through postResume() and this call returns without events. resumeMedia() then
        // comes back here through startNow(). Without autoStart, the state copies the player's
        // play-when-ready flag.
        if (autoStart) {
            setPlayWhenReady(true);

            if (player.getPlaybackState() == ExoPlayer.STATE_IDLE) {
                postResume(media, player.getCurrentPosition());
                return;
            } else {
                setState(PlaybackService.State.PLAYING);
            }
        } else {
            if (getPlayer().getPlayWhenReady()) {
                setState(PlaybackService.State.PLAYING);
            } else {
                setState(PlaybackService.State.PAUSED);
            }
        }

        // The playing event carries duration and position narrowed to int. Analytics follow, and
        // the progress loop starts after 500 ms.
        long duration = player.getDuration();
        long position = player.getCurrentPosition();

        Bundle bundle = new Bundle();
        bundle.putInt("P_PLAYER_DURATION", (int) duration);
        bundle.putInt("P_PLAYER_POSITION", (int) position);
        RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_PLAYING", bundle);

        if (getMedia() != null) {
            if (getMedia().isAudio()) {
                AnalyticsHelper.trackAudioPlay(getMedia());
            } else {
                AnalyticsHelper.trackVideoPlay(getMedia());
            }
        }

        handler.postDelayed(progressUpdater, 500);
    }

    /*==============================================================*
     * 				   Public player accessors	    			    *
     *==============================================================*/

    /**
     * Prepares a Media for play after stopping current Media if any.
     *
     * @param medium to play
     */
    @Override
    public synchronized void load(final Media medium) {
        // A null medium is ignored, so an earlier media keeps playing.
        if (medium == null) {
            return;
        }

        if (player == null) {
            init();
        }

        // The player is prepared later on the handler thread, after init() has created the
        // handler.
        handler.post(() -> playMedia(medium));
    }

    /**
     * Posts duration, position and buffered percentage, then checks analytics milestones for the
     * current media.
     */
    protected void reportPosition() {
        if (player != null) {
            long duration = player.getDuration();
            long position = player.getCurrentPosition();
            Bundle bundle = new Bundle();
            bundle.putInt("P_PLAYER_DURATION", (int) duration);
            bundle.putInt("P_PLAYER_POSITION", (int) position);
            bundle.putInt("P_PLAYER_BUFFERING", player.getBufferedPercentage());
            RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_CURRENT_POSITION", bundle);
            trackProgress(position, duration, media);
        }
    }

    @Override
    public void attachPlayer(final ExoPlayer player,
                             final Media medium,
                             final boolean autoStart) {
        // An attached player is never owned, so play-when-ready and stop on it go through the main
        // looper. The handler still comes from init().
        this.player = player;
        this.media = medium;
        this.ownsPlayer = false;

        if (player != null) {
            player.addListener(this);
            player.addListener(sourceFactory.getEventListener());
            startPlayback(autoStart);
        }
    }

    protected void checkPlaybackState() {
        // On ENDED the player is rewound before completion is reported. The log line reads the end
        // position, but the values passed to notifyCompleted() are read after the seek.
        if (playbackState == Player.STATE_ENDED && player != null) {
            if (media != null) {
                Logger.d("Playback Completed " + media + " [" + player.getDuration() + "/" + player.getCurrentPosition() + "]");
            }
            player.seekTo(0);
            notifyCompleted(media, (int) player.getDuration(), (int) player.getCurrentPosition(), false);
        }

        // Both listener callbacks run this check, so whichever of READY or play-when-ready arrives
        // last starts playback. Clearing playPending keeps later READY states, such as after
        // rebuffering, from starting it again.
        if (playPending && playWhenReady && playbackState == Player.STATE_READY) {
            playPending = false;
            startNow();
        }
    }

    /**
     * Resumes playback if paused.
     */
    @Override
    public synchronized void play() {
        // Only a PAUSED player resumes; in other states the call does nothing.
        if (getState() == PlaybackService.State.PAUSED && getState() != PlaybackService.State.PREPARING) {
            startNow();
            RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_PLAYING");
        }
    }

    @Override
    public synchronized void seekTo(final int value) {
        // Seeks are accepted only while PLAYING or PAUSED; in other states they are dropped.
        if (getState() == PlaybackService.State.PLAYING ||
                getState() == PlaybackService.State.PAUSED) {
            // Posting seek actions
            handler.post(
                    () -> seekNow(value));
        }
    }

    @Override
    public synchronized void init() {
        // One ExoPlayer is shared through the app audio player. The first init() builds and
        // registers it, and later calls borrow it without owning it.
        if (RfeApplication.getInstance().getAudioPlayer().getExoPlayer() == null) {
            ownsPlayer = true;
            this.player = new ExoPlayer.Builder(RfeApplication.getInstance())
                    .setTrackSelector(sourceFactory.getTrackSelector())
                    .build();

            RfeApplication.getInstance().getAudioPlayer().setExoPlayer(player);
        } else {
            ownsPlayer = false;
            player = RfeApplication.getInstance().getAudioPlayer().getExoPlayer();
        }

        // Connect the player to event listeners
        player.addListener(this);
        player.addListener(sourceFactory.getEventListener());
        // Player work is posted on the player's application looper
        handler = new Handler(player.getApplicationLooper());
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Both callbacks store the new value before checkPlaybackState() reads it.
        this.playWhenReady = playWhenReady;
        checkPlaybackState();
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        this.playbackState = playbackState;
        checkPlaybackState();
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Source errors with a network either re-prepare the same URL (behind the live window) or
        // stop. Without a network, source errors pause and notify the audio player. Renderer
        // errors stop, unexpected errors restart playback, and remote errors are only logged.
        if (error instanceof ExoPlaybackException) {
            ExoPlaybackException exoError = (ExoPlaybackException) error;

            Logger.i(error,"ExoPlaybackException");

            switch (exoError.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    IOException src = exoError.getSourceException();
                    Logger.i(src,"Unable to play from source");
                    if (ConnectivityUtils.isNetworkAvailable(AppContext.getContext())) {
                        if (src instanceof BehindLiveWindowException && media != null) {
                            Logger.d("trying to prepare player again");
                            MediaSource source = sourceFactory.createMediaSource(media.getPlaybackUrl());
                            if (player != null) {
                                player.setMediaSource(source, false);
                                player.prepare();
                            }
                        } else {
                            stop();
                        }
                    } else {
                        pause();
                        RfeApplication.getInstance().getAudioPlayer().onNetworkUnavailable();
                    }
                    return;
                case ExoPlaybackException.TYPE_RENDERER:
                    Exception rnd = exoError.getRendererException();
                    Logger.i(rnd,"Unable to render media");
                    stop();
                    return;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    RuntimeException rfe  = exoError.getUnexpectedException();
                    Logger.i(rfe,"Unexpected error");
                    startNow();
                    return;
                case ExoPlaybackException.TYPE_REMOTE:
                    Exception rem = exoError;
                    Logger.i(rem, "Remote error");
            }
        } else {
            Logger.i(error,"Unknown playback exception type.");
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Bundle bundle = new Bundle();
        // The aspect ratio is width over height in float. Example: 1920x1080 gives about 1.78.
        bundle.putFloat("P_MEDIA_ASPECT_RATIO", (float) videoSize.width / videoSize.height);
        RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_ASPECT_RATIO_CHANGED", bundle);
    }

    @Override
    public synchronized void pause() {
        // Only a PLAYING player is paused; the pause work itself is posted to the handler.
        if (getState() == PlaybackService.State.PLAYING) {
            handler.post(
                    () -> pauseNow());
        }
    }

    @Override
    public synchronized void release() {
        // Marks the state COMPLETED, releases and clears the player, and clears every pending
        // handler task, including the progress loop.
        setState(PlaybackService.State.COMPLETED);
        if (player != null) {
            player.release();
            player = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public synchronized void stop() {
        // Posted whatever the state; handleStopped() decides what can be read.
        handler.post(() -> handleStopped());
    }

    /**
     * Posted to the main looper by stopPlayer() when the player is not owned.
     */
    private void stopNow() {
        player.stop();
    }

    /**
     * Always starts with autoStart, so handlePlayingState() sets play-when-ready and may
     * re-prepare an idle player.
     */
    private void startNow() {
        startPlayback(true);
    }

    @Override
    public void onRenderedFirstFrame() {
        // Tell any listeners that the player has rendered the first frame of the requested media
        RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_FIRST_FRAME_RENDERED");
    }

    /**
     * Accessors
     */
    public ExoPlayer getPlayer() {
        // Null before init() or attachPlayer() and after release().
        return player;
    }

    @Override
    public Media getMedia() {
        return media;
    }

    /**
     * Synchronized with setState(), so other threads see the latest state.
     */
    public synchronized PlaybackService.State getState() {
        return state;
    }
}
