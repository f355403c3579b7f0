/*
 * Drives media playback by sending intents to a playback service and reacting to the broadcast
 * events that BasePlayer receives, while keeping the current item, a playlist and show
 * information. Playback starts through loadPlaylist or startPlayback, which filter or build the
 * list, set the item via init and start the service. A resume position is held until the next
 * playing action and then sent as a seek. Whenever the item changes away from a non-null item,
 * that item's progress is saved through MediaRepository, and the handler thread's queue is cleared
 * on destroy, release and a full online stop.
 */
package app.player;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import errors.ErrorFormatter;
import api.ContentApi;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.mediaplayer.service.RfeMediaPlaybackService;
import org.pritetix.misc.LoggingObserver;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.TimeFormatter;
import org.pritetix.utils.ToastUtils;

public class MediaPlayerImpl extends BasePlayer<Media> implements PlayerHost {

    /**
     * Holder currently attached to the ExoPlayer; offering the same holder again is ignored in
     * setSurface.
     */
    private SurfaceHolder surfaceHolder;
    private ExoPlayer exoPlayer;

    private List<Media> playlist;
    private Category category;

    /**
     * Set by loadPlaylist when the resume position is positive; onPlayerPlaying consumes it once
     * on the next playing action.
     */
    private boolean seekPending = false;
    private int resumePosition;
    private boolean showMode = false;
    private boolean autoPlay = true;
    /**
     * Recorded by startPlayback and checked by stopPlayer, where stopping offline playback always
     * takes the stop-without-release path.
     */
    private boolean offline = false;
    private boolean miniMode = false;

    /**
     * Surface offered while in mini mode; held weakly, so if the holder is collected before mini
     * mode ends, nothing is reapplied.
     */
    private WeakReference<SurfaceHolder> pendingSurface;
    private Handler handler;

    public MediaPlayerImpl(Application application, ContentApi broadcaster) {
        super(application, broadcaster);
        // Each instance starts its own looper thread; the handler is handed out through getHandler
        // and its queue is emptied when playback ends.
        HandlerThread thread = new HandlerThread(".OngoingMedia");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private Media findNextMedia() {
        // hasNext uses indexOf, i.e. equals; when the current item is not in a non-empty list,
        // indexOf gives -1, so the first entry is returned.
        if (hasNext()) {
            return playlist.get(playlist.indexOf(getItem()) + 1);
        } else if (playlist == null) {
            throw new IllegalStateException("Playlist is empty.");
        } else {
            throw new IllegalStateException("Have no next media in playlist.");
        }
    }

    private Media findPreviousMedia() {
        // A current item missing from the list gives index -1, so hasPrevious is false and an
        // exception is thrown.
        if (hasPrevious()) {
            return playlist.get(playlist.indexOf(getItem()) - 1);
        } else if (playlist == null) {
            throw new IllegalStateException("Playlist is empty.");
        } else {
            throw new IllegalStateException("Have no previous media in playlist.");
        }
    }

    public boolean isCurrentMedia(Media media) {
        Media oMedia = getItem();
        return oMedia != null && oMedia.isSameEpisodeAs(media);
    }

    public synchronized void playNext() {
        play(findNextMedia());
    }

    @Override
    protected void onItemChanged(Media previousItem, Media currentItem) {
        // Runs before BasePlayer stores the new item, so the progress saved here uses the counters
        // broadcast for the previous item; they are then zeroed for the new one.
        if (previousItem != null) {
            onMediaCompleted(previousItem, getDuration2(), getPosition());
            resetProgress();
        }
    }

    public synchronized void pausePlayer() {
        if (getItem() != null) {
            // Uses the item's own duration multiplied by 1000 rather than the last broadcast
            // duration, then asks the service to pause.
            reportProgress(getItem(), getItem().getDuration() * 1000, getPosition());
        }
        application.startService(RfeMediaPlaybackService.createPauseIntent(application, false));
    }

    @Override
    protected void onMediaCompleted(Media media, int duration2, int position) {
        // Reached both from the completed action and from onItemChanged; a null media, which the
        // action yields when its extra is missing, is ignored.
        if (media != null) {
            if (media.isLive()) {
                Logger.debug("Live media completed: %s",media);
            } else {
                Logger.debug("Media completed: " + media.toString() + " (" + position + "/" + duration2 + ")");
            }
            reportProgress(media, duration2, position);
        }
    }

    public synchronized void saveCurrentProgress() {
        if (getItem() != null) {
            reportProgress(getItem(), getItem().getDuration() * 1000, getPosition());
        }
    }

    @Override
    protected void onPlayerDestroyed() {
        Logger.debug("Playing destroyed");
        // Clearing the item saves the old item's progress via onItemChanged before the handler
        // queue is emptied.
        setItem(null);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPlayerCompleted() {
        setItem(null);
    }

    public synchronized void play(Media media) {
        startPlayback(media, false, false, true);
    }

    @Override
    protected void onPlayerPlaying() {
        // The deferred seek from loadPlaylist is applied only once, here, after the playing action
        // arrives.
        if (seekPending) {
            seekTo(resumePosition);
            seekPending = false;
        }
    }

    public void loadPlaylist(Media media, List<? extends Media> playlist, int position, MediaShowWrapper wrapper) {
        if (wrapper != null) {
            // A wrapper switches on show mode and keeps its show as the category; without one both
            // are cleared.
            category = wrapper.getShow();
            showMode = true;
        } else {
            category = null;
            this.showMode = false;
        }
        if (media != null) {
            media.loadFollowingEpisode(this);
            // Progress is read as a percentage and a resume near the end is dropped: a progress of
            // 100 gives 1.00 + 0.01 = 1.01, over 1, so playback starts at 0.
            if ((((float) media.getProgress()) / 100.0f) + 0.01f > 1.0f) {
                position = 0;
            }

            // Only entries with a playback URL are kept; blockingGet collects them synchronously
            // on the calling thread.
            List mediaList = (List) Observable.fromIterable(playlist).filter(m -> hasPlaybackUrl(m)).toList().blockingGet();
            if (media.getPlaybackUrl() != null) {
                // contains uses equals, so the media must match an entry of the filtered list;
                // otherwise a toast is shown and nothing plays.
                if (mediaList.contains(media)) {
                    this.playlist = new ArrayList<>(mediaList);
                    // The seek is armed after play is started and is sent later by
                    // onPlayerPlaying.
                    play(media);
                    if (position > 0) {
                        this.seekPending = true;
                        this.resumePosition = position;
                        return;
                    }
                    return;
                }
                ToastUtils.showLongToast(AppContext.getContext(), "Playlist doesn't contain this media.");
                return;
            }
            ToastUtils.showLongToast(AppContext.getContext(), "Media URL is null.");
            return;
        }
    }

    @Override
    public synchronized void updateMedia(Media oldMedia, MediaShowWrapper wrapper) {
        // Acts only when the changed media is the same episode as the current item; setItem first
        // saves progress for the old item.
        if (getItem() != null && getItem().isSameEpisodeAs(oldMedia)) {
            setItem(wrapper.getMedia());
            this.playlist = wrapper.getPlaylist();
            this.category = wrapper.getShow();
            RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_UPDATE_ONGOING");
            wrapper.getMedia().loadFollowingEpisode(this);
            application.startService(RfeMediaPlaybackService.createUpdateOngoingIntent(application));
        }

    }

    public synchronized void startPlayback(Media media, boolean offline, boolean newPlaylist, boolean playWhenReady) {
        // Playback is allowed when the app is connected or a downloaded file exists for the media.
        if (RfeApplication.getInstance().getAppState().isConnected() || (media.getOfflineFile() != null && media.getOfflineFile().exists())) {
            // init registers the receiver on first use and sets the item, which triggers
            // onItemChanged for the previous item.
            super.init(media);
            if (media != null) {
                Logger.debug("Play: %s", media.toString());
            }
            // A new playlist holds just this media, so both hasNext and hasPrevious are false
            // afterwards (index 0 of size 1).
            if (newPlaylist) {
                this.playlist = new ArrayList<>();
                this.playlist.add(media);
            }
            this.offline = offline;
            // Only the offline play intent carries playWhenReady; the online intent does not
            // receive that flag.
            if (offline) {
                application.startService(RfeMediaPlaybackService.createPlayIntent(application, media, playWhenReady));
            } else {
                application.startService(RfeMediaPlaybackService.createPlayMediaIntent(application, media));
            }
        } else {
            ToastUtils.showLongToast(application, R.string.media_player_msg_connection_error);
            // Without a connection, listeners get the destroyed action and any current item is
            // stopped through stop().
            broadcaster.postEvent("E_PLAYER_DESTROYED");
            if (getItem() != null) {
                stop();
            }
        }
    }

    public synchronized void playPrevious() {
        play(findPreviousMedia());
    }

    public void playWrapper(MediaShowWrapper wrapper, int position) {
        loadPlaylist(wrapper.getMedia(), wrapper.getPlaylist(), position, wrapper);
    }

    public void playWithList(Media media, List<? extends Media> list) {
        play(media, list, 0);
    }

    public void play(Media media, List<? extends Media> playlist, int position) {
        loadPlaylist(media, playlist, position, null);
    }

    @Override
    public synchronized void onMediaFinished(Media media) {
        if (getItem() != null && getItem().isSameEpisodeAs(media)) {
            RfeApplication.getInstance().getContentApi().postEvent("E_PLAYER_COMPLETED");
            releasePlayback();
        }
    }

    private void releasePlayback() {
        setItem(null);
        ContextCompat.startForegroundService(application.getApplicationContext(), RfeMediaPlaybackService.createStopOngoingIntent(application));
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public int getPollInterval() {
        // Fixed value returned to PlayerHost callers, independent of player state.
        return 60000;
    }

    @Override
    public Handler getHandler() {
        return this.handler;
    }

    public void requestRelease() {
        this.application.startService(RfeMediaPlaybackService.createRequestAudioFocusIntent(this.application));
    }

    public synchronized void requestPlayback() {
        this.application.startService(RfeMediaPlaybackService.createResumeIntent(this.application));
    }

    public synchronized void onPrepared() {}

    public synchronized void seekTo(int i) {
        application.startService(RfeMediaPlaybackService.createSeekToIntent(application, i));
    }

    public void setAutoPlay(boolean autoPlay2) {
        this.autoPlay = autoPlay2;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    public synchronized void setExoPlayer(ExoPlayer exoPlayer2) {
        // The previous player is stopped only if it is ready; in any other state it is simply
        // replaced.
        if (this.exoPlayer != null && this.exoPlayer.getPlaybackState() == Player.STATE_READY) {
            this.exoPlayer.stop();
        }
        this.exoPlayer = exoPlayer2;
    }

    public void setMiniMode(boolean miniMode2) {
        this.miniMode = miniMode2;
        // Leaving mini mode reapplies a saved surface; it is passed as pending, which now attaches
        // because miniMode is false.
        if (!miniMode2 && this.pendingSurface != null && this.pendingSurface.get() != null) {
            setSurface(this.pendingSurface.get(), true);
        }
    }

    public synchronized void setSurface(SurfaceHolder surfaceHolder2, boolean pending) {
        if (getExoPlayer() != null) {
            // A null holder or the one already attached leaves the player unchanged.
            if (surfaceHolder2 == null || surfaceHolder2.equals(this.surfaceHolder)) {
                Logger.debug("SurfaceHolder set to null");
            } else if (!pending || !this.miniMode) {
                Logger.debug("SurfaceHolder set to %s", surfaceHolder2.toString());
                getExoPlayer().setVideoSurfaceHolder(surfaceHolder2);
                this.surfaceHolder = surfaceHolder2;
            } else {
                this.pendingSurface = new WeakReference<>(surfaceHolder2);
                Logger.debug("SurfaceHolder not set for mini player, saving reference");
            }
        } else {
            Logger.warn("ExoPlayer is null!");
        }
    }

    public synchronized ExoPlayer getExoPlayer() {
        return this.exoPlayer;
    }

    @Override
    public synchronized void stopPlayer(boolean stopService) {
        Logger.debug("Stop.");
        // Clearing the item first saves progress of the current item and zeroes the counters.
        setItem(null);
        // A soft stop, or any stop of offline playback, only pauses ExoPlayer and keeps the
        // service and handler queue; only a full online stop clears the handler.
        if (!stopService || this.offline) {
            if (this.exoPlayer != null) {
                this.exoPlayer.setPlayWhenReady(false);
            }
            application.startService(RfeMediaPlaybackService.createStopWithoutReleaseIntent(application));
            return;
        }
        application.startService(RfeMediaPlaybackService.createStopIntent(application));
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Declared as throwing Throwable so it can be passed as an RxJava error callback;
     * hasPlaybackUrl below does the same as a filter predicate.
     */
    private static void logError(Throwable ex) throws Throwable {
        Logger.error(ErrorFormatter.format(ex));
    }

    public List<Media> getPlaylist() {
        return this.playlist;
    }

    public Category getCategory() {
        return this.category;
    }

    private static boolean hasPlaybackUrl(Media media) throws Throwable {
        return media.getPlaybackUrl() != null;
    }

    public synchronized boolean hasNext() {
        // Both neighbour checks rely on indexOf, so with duplicate entries the first occurrence of
        // the current item decides.
        return playlist != null && playlist.indexOf(getItem()) < playlist.size() - 1;
    }

    public boolean hasPrevious() {
        return playlist != null && playlist.indexOf(getItem()) > 0;
    }

    public boolean isShowMode() {
        return showMode;
    }

    private void reportProgress(Media media, int duration2, int position) {
        // Live media and positions of 0 or less are never saved.
        if (media != null && !media.isLive() && position > 0) {
            // Ratio of position to duration, snapped to 1 near the end: 995 of 1000 gives 0.995 +
            // 0.01 > 1, so 1.0 is saved; a duration of 0 gives an infinite ratio, which also
            // becomes 1.0.
            float progress = ((float) position) / ((float) duration2);
            if (0.01f + progress > 1.0f) {
                progress = 1.0f;
            }
            // The save is subscribed on the current thread via trampoline, observed on the main
            // thread, and errors are logged.
            MediaRepository.saveMediaProgress(media, progress)
                    .subscribeOn(Schedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(MediaPlayerImpl::logError)
                    .subscribe(new LoggingObserver<>());
        }
    }

    public synchronized boolean isCompleted() {
        // getState holds the most recent action of any kind, including position updates, so these
        // state checks compare against that latest action.
        return getState().equals("E_PLAYER_COMPLETED");
    }

    /**
     * Returns the same flag as isShowMode.
     */
    public boolean isShowOpen() {
        return showMode;
    }

    public synchronized boolean isPaused() {
        return getState().equals("E_PLAYER_PAUSED");
    }

    public synchronized boolean isPlayingLive() {
        // True for live media or for an item TimeFormatter considers recent.
        return getItem() != null && (getItem().isLive() || TimeFormatter.isRecent(getItem()));
    }

    public synchronized boolean isPreparing() {
        return getState().equals("E_PLAYER_PREPARING");
    }

    public boolean hasPlayer() {
        return getExoPlayer() != null;
    }

    public void onSettingsUpdated(boolean autoPlay) {
        setAutoPlay(autoPlay);
        broadcaster.postEvent("E_PLAYER_SETTINGS_UPDATED");
    }

    public void onUpdateOngoing() {
        // The event is posted even with no item; the service update is sent only when an item is
        // set.
        broadcaster.postEvent("E_PLAYER_UPDATE_ONGOING");
        if (getItem() != null) {
            application.startService(RfeMediaPlaybackService.createUpdateOngoingIntent(application));
        }
    }

    /**
     * Called by the player after it paused on a source error without a connection.
     */
    public void onNetworkUnavailable() {
        saveCurrentProgress();
        ToastUtils.showLongToast(application, R.string.media_player_msg_connection_error);
    }
}
