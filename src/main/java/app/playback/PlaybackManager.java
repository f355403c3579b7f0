/*
 * Keeps one process-wide playback host around a single MediaPlayerEngine, deciding what plays and
 * tracking the queue shown in the UI. Play requests filter a playlist down to entries with a URL,
 * record the active media (and, for live items, the current media), and hand off to the engine's
 * load or seekAndPlay. Today's live video and audio lists arrive through Rx subscriptions and,
 * together with the playlist, feed getQueueForUi and hasNextEpisode. As a PlayerHost it receives
 * episode updates and finish notices for live media, reposts them to the main looper and notifies
 * registered MediaCallback listeners. A private HandlerThread backs getHandler.
 */
package app.playback;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.TextureView;

import app.player.PlayerHost;

import app.playback2.MediaCallback;
import app.playback2.PlaybackListener;

import com.google.android.exoplayer2.ExoPlayer;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import errors.ErrorFormatter;

import org.pritetix.leanback.model.MediaType;
import org.pritetix.mediaplayer.service.PlaybackService;
import org.pritetix.misc.LoggingObserver;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.TimeFormatter;
import org.pritetix.utils.ToastUtils;

import tvdata.SavedMediaRepository;

import logging.Logger;

public class PlaybackManager implements PlayerHost {
    /**
     * Created with the manager, so the engine and its ExoPlayer exist from the first getInstance
     * call.
     */
    private final MediaPlayerEngine player = new MediaPlayerEngine();
    /**
     * Runs on the .OngoingMedia background thread; stopAll and onMediaFinished drop everything
     * queued on it.
     */
    private Handler handler;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private final List<Video> videos = new ArrayList<>();
    private final List<Audio> audios = new ArrayList<>();

    private static PlaybackManager instance;

    private MediaType mediaType;

    /**
     * Set only through setPreviousMedia. It heads the UI queue, and it lets hasNextEpisode answer
     * true for an active item that is outside the playlist.
     */
    private Media previousMedia;
    private List<MediaCallback> listeners;

    /**
     * activeMedia is whatever was last handed to the engine. currentMedia is set only for live
     * items and episode updates, and it drives live queue building and PlayerHost matching.
     */
    private Media activeMedia;
    private Media currentMedia;

    private final List<Media> playlist = new ArrayList<>();

    private PlaybackManager() {
        resetState();
        HandlerThread thread = new HandlerThread(".OngoingMedia");
        thread.start();
        handler = new Handler(thread.getLooper());
        listeners = new ArrayList<>();
    }

    /**
     * Runs on the main looper after a live episode finishes. It pauses, detaches the video
     * surface, clears state and playlist, then tells each listener that playback stopped.
     */
    private void notifyReset() {
        pausePlayer();
        stopPlayer();
        resetState();
        for (MediaCallback listener : listeners) {
            listener.onStopped();
        }
    }

    /**
     * Makes the next live episode both the current and the active media after clearing the
     * playlist. It only notifies listeners and does not start playback.
     */
    private void onEpisodeUpdated(MediaShowWrapper mediaWithPrograms) {
        Media nextMedia = mediaWithPrograms.getMedia();
        clearPlaylist();
        setCurrentMedia(nextMedia);
        setActiveMedia(nextMedia);
        for (MediaCallback listener : listeners) {
            listener.onMediaChanged(nextMedia);
        }
    }

    public void resetState() {
        mediaType = MediaType.NONE;
        activeMedia = null;
        currentMedia = null;
        clearPlaylist();
    }

    public void playWithList(Media media, List<? extends Media> playlist) {
        playWithTypeAndList(media, MediaType.NONE, playlist);
    }

    public void playWithTypeAndList(Media media, MediaType mediaType, List<? extends Media> playlist) {
        startPlayback(media, mediaType, playlist, 0L);
    }

    public void subscribeToLists() {
        subscribeLiveVideos();
        subscribeLiveAudios();
    }

    /**
     * Subscription errors go to handleError and are only reported.
     */
    private void subscribeLiveAudios() {
        disposables.add(MediaRepository.loadTodayAudio()
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::onAudiosLoaded, this::handleError));
    }

    private void subscribeLiveVideos() {
        disposables.add(MediaRepository.loadTodayVideos()
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::onVideosLoaded, this::handleError));
    }

    /**
     * Replaces the whole audio list and, if a live item is current, re-announces that item to
     * every listener.
     */
    public void onAudiosLoaded(List<Audio> liveRadio) {
        audios.clear();
        audios.addAll(0, liveRadio);
        if (currentMedia != null) {
            for (MediaCallback listener : listeners) {
                listener.onMediaChanged(currentMedia);
            }
        }
    }

    public void onVideosLoaded(List<Video> onDemand) {
        videos.clear();
        videos.addAll(0, onDemand);
        if (currentMedia != null) {
            for (MediaCallback listener : listeners) {
                listener.onMediaChanged(currentMedia);
            }
        }
    }

    /**
     * Wraps the item in a one-entry playlist tagged WATCHLIST, which makes hasNextEpisode false
     * for it and makes onResume reset it.
     */
    public void playWatchlistItem(Media media, long position) {
        List<Media> tempPlaylist = new ArrayList<>();
        tempPlaylist.add(media);
        startPlayback(media, MediaType.WATCHLIST, tempPlaylist, position);
    }

    /**
     * mediaType is recorded before any check, so a rejected request still changes it. For example,
     * in playlist [A, B] where B has no URL, B is dropped. Asking for B then shows the null-URL
     * toast, and asking for C shows that the playlist lacks it. Only an accepted media replaces
     * the stored playlist.
     */
    private void startPlayback(Media media, MediaType mediaType, List<? extends Media> newPlaylist, long startMs) {
        this.mediaType = mediaType;
        List filteredPlaylist = (List) Observable
                .fromIterable(newPlaylist)
                .filter(PlaybackManager::hasPlaybackUrl)
                .toList()
                .blockingGet();
        if (media.getPlaybackUrl() == null) {
            ToastUtils.showLongToast(AppContext.getContext(), "Media URL is null.");
        } else if (filteredPlaylist.contains(media)) {
            this.playlist.clear();
            this.playlist.addAll(0, filteredPlaylist);
            playMedia(media, startMs);
        } else {
            ToastUtils.showLongToast(AppContext.getContext(), "Playlist doesn't contain this media.");
        }
    }

    /**
     * Declared to throw Throwable so it fits RxJava's Predicate.
     */
    private static boolean hasPlaybackUrl(Media media) throws Throwable {
        return media.getPlaybackUrl() != null;
    }

    /**
     * A positive start goes through seekAndPlay, which resets milestones only for a different
     * media. A start of 0 goes through load, which also posts the engine's reset and seek to the
     * start.
     */
    private synchronized void playMedia(Media media, long startMs) {
        if (media.isLive()) {
            setCurrentMedia(media);
        }
        setActiveMedia(media);
        if (startMs > 0) {
            player.seekAndPlay(media, startMs);
        } else {
            player.load(media);
        }
    }

    public void playSingle(Media media) {
        List<Media> playlist = new ArrayList<>();
        playlist.add(media);
        playWithList(media, playlist);
    }

    @Override
    public int getPollInterval() {
        // 2 * 60 * 1000 = 120000 ms, which is two minutes.
        return 2 * 60 * 1000;
    }

    @Override
    public void updateMedia(Media origin, MediaShowWrapper mediaWithPrograms) {
        if (mediaType == MediaType.LIVE && getCurrentMedia() != null && getCurrentMedia().isSameEpisodeAs(origin)) {
            new Handler(Looper.getMainLooper()).post(() -> PlaybackManager.this.onEpisodeUpdated(mediaWithPrograms));
            mediaWithPrograms.getMedia().loadFollowingEpisode(this);
        }
    }

    /**
     * Requests the following episode, restarts the current item from 0, then marks the type LIVE.
     * With no current media nothing happens.
     */
    public void restartLive() {
        if (currentMedia != null) {
            currentMedia.loadFollowingEpisode(this);
            playMedia(currentMedia, 0);
            mediaType = MediaType.LIVE;
        }
    }

    /**
     * For non-audio types the queue starts with the previous and current media. When the active
     * item is the current live one, the rest comes from today's video or audio lists: unpublished
     * entries with the same tube id. Otherwise the playlist is appended, skipping entries already
     * added.
     */
    public List<Media> getQueueForUi() {
        List<Media> result = new ArrayList<>();
        if (mediaType != MediaType.AUDIO) {
            if (previousMedia != null) {
                result.add(previousMedia);
            }
            if (currentMedia != null) {
                result.add(currentMedia);
            }
        }
        if (getActiveMedia() != null
                && getActiveMedia().equals(currentMedia)
                && mediaType == MediaType.LIVE) {
            if (currentMedia instanceof Video) {
                for (Video video : videos) {
                    if (!TimeFormatter.isPublished(video) && video.getTubeId() == currentMedia.getTubeId()) {
                        result.add(video);
                    }
                }
            } else {
                for (Audio liveRadioEpisode : audios) {
                    if (!TimeFormatter.isPublished(liveRadioEpisode) && liveRadioEpisode.getTubeId() == currentMedia.getTubeId()) {
                        result.add(liveRadioEpisode);
                    }
                }
            }
        } else {
            for (Media media : playlist) {
                if (!result.contains(media)) {
                    result.add(media);
                }
            }
        }
        return result;
    }

    public boolean hasListsLoaded() {
        return !videos.isEmpty() && !audios.isEmpty();
    }

    /**
     * Unlike the playlist paths, a missing URL throws instead of showing a toast, and the playlist
     * is left unchanged.
     */
    public void playNow(Media media) {
        if (media.getPlaybackUrl() == null) {
            throw new IllegalStateException("Media URL is null.");
        } else {
            playMedia(media, 0);
        }
    }

    @Override
    public void onMediaFinished(Media media) {
        if (mediaType == MediaType.LIVE && getCurrentMedia() != null && getCurrentMedia().isSameEpisodeAs(media)) {
            new Handler(Looper.getMainLooper()).post(PlaybackManager.this::notifyReset);
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isPlaying() {
        return player.getState() == PlaybackService.State.PLAYING;
    }

    /**
     * Reads the ExoPlayer directly, unlike isPlaying, which reads the engine's own state.
     */
    public boolean isPlayingNow() {
        return getExoPlayer().getPlayWhenReady()
                && getExoPlayer().getPlaybackState() == ExoPlayer.STATE_READY;
    }

    public void pausePlayer() {
        player.pause();
    }

    private void handleError(Throwable error) {
        Logger.report(ErrorFormatter.format(error));
    }

    public synchronized void removeListener2(MediaCallback listener) {
        listeners.remove(listener);
    }

    public synchronized void removePlayerListener(PlaybackListener listener) {
        if (player.getExoPlayer() != null) {
            player.getExoPlayer().removeListener(listener);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }

        super.finalize();
    }

    public void resumePlayer() {
        player.play();
    }

    public synchronized MediaType getMediaType() {
        return mediaType;
    }

    public void setPreviousMedia(Media previousMedia) {
        this.previousMedia = previousMedia;
    }

    public Media getPreviousMedia() {
        return previousMedia;
    }

    public List<Media> getPlaylist() {
        return playlist;
    }

    public void setPlayerActive(boolean active) {
        player.setScreenState(active);
    }

    /**
     * Returns -1 with no active media and 0 for live media. Otherwise the position is converted
     * from milliseconds to whole seconds before subtracting: duration 300 at position 120000 ms
     * gives 300 - 120 = 180.
     */
    public long getRemainingSeconds() {
        if (getActiveMedia() != null) {
            if (activeMedia.isLive()) {
                return 0;
            } else {
                return activeMedia.getDuration() - player.getExoPlayer().getCurrentPosition() / 1000;
            }
        } else {
            return -1;
        }
    }

    /**
     * Always false for watchlist playback or an empty playlist. An active item equal to
     * previousMedia and absent from the playlist counts as having a next one. Otherwise the active
     * item must be in the playlist before its last entry: in [A, B, C], B yields true and C yields
     * false.
     */
    public synchronized boolean hasNextEpisode() {
        if (mediaType != MediaType.WATCHLIST
                && !playlist.isEmpty()) {
            if (getActiveMedia() != null
                    && getActiveMedia().equals(getPreviousMedia())
                    && !playlist.contains(getActiveMedia())) {
                return true;
            } else {
                return playlist.contains(getActiveMedia()) && playlist.indexOf(getActiveMedia()) < playlist.size() - 1;
            }
        } else {
            return false;
        }
    }

    private static void reportFollowError(Throwable error) throws Throwable {
        Logger.report(ErrorFormatter.format(error));
    }

    private static void reportDurationError(Throwable error) throws Throwable {
        Logger.report(ErrorFormatter.format(error));
    }

    private static void reportLiveError(Throwable error) throws Throwable {
        Logger.report(ErrorFormatter.format(error));
    }

    public synchronized void setCurrentMedia(Media currentMedia) {
        this.currentMedia = currentMedia;
    }

    public void clearPlaylist() {
        playlist.clear();
    }

    public ExoPlayer getExoPlayer() {
        return player.getExoPlayer();
    }

    public synchronized Media getActiveMedia() {
        return activeMedia;
    }

    public synchronized Media getCurrentMedia() {
        return currentMedia;
    }

    public synchronized void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public synchronized void addListener2(MediaCallback listener) {
        listeners.add(listener);
    }

    public synchronized void setActiveMedia(Media activeMedia) {
        this.activeMedia = activeMedia;
    }

    public synchronized void addPlayerListener(PlaybackListener listener) {
        if (player.getExoPlayer() != null) {
            player.getExoPlayer().addListener(listener);
        }
    }

    /**
     * Posts to the view's own message queue with a 50 ms delay before attaching the view to the
     * engine.
     */
    public synchronized void attachViewDelayed(TextureView view) {
        view.postDelayed(() -> PlaybackManager.this.attachView(view), 50L);
    }

    private void attachView(final TextureView view) {
        player.setSurfaceView(view);
    }

    /**
     * Drops queued background work, pauses, detaches the surface, and clears state, playlist,
     * today's lists and previousMedia.
     */
    public void stopAll() {
        handler.removeCallbacksAndMessages(null);
        pausePlayer();
        stopPlayer();
        resetState();
        resetQueue();
    }

    private void resetQueue() {
        clearPlaylist();
        clearLists();
        setPreviousMedia(null);
    }

    /**
     * Detaches the surface and saves progress for the active item before deciding whether to keep
     * it.
     */
    public void onResume() {
        stopPlayer();
        loadNextEpisodeInfo();
        // Watchlist items, live audio and non-24/7 live video are reset instead of continued.
        if (this.activeMedia != null
                && (this.mediaType == MediaType.WATCHLIST
                || this.activeMedia instanceof LiveAudio
                || this.activeMedia instanceof LiveVideo && !((LiveVideo) this.activeMedia).getLiveStream().is24())) {
            resetState();
            pausePlayer();
        }
    }

    /**
     * Only detaches the video surface and disables the video renderer through the engine; the
     * ExoPlayer itself is not stopped.
     */
    public synchronized void stopPlayer() {
        player.setSurfaceView(null);
    }

    /**
     * With 15 seconds or fewer left, the item is saved as finished; live items land here too
     * because getRemainingSeconds returns 0 for them. Otherwise it is saved as unfinished,
     * together with the engine's progress fraction, unless playback completed, the item is live or
     * it equals previousMedia.
     */
    private void loadNextEpisodeInfo() {
        if (getActiveMedia() != null) {
            if (getRemainingSeconds() <= 15) {
                disposables.add(SavedMediaRepository.saveFinished(getActiveMedia())
                        .compose(SchedulerProvider.schedulersTransformer())
                        .doOnError(PlaybackManager::reportFollowError)
                        .subscribeWith(new LoggingObserver<>()));
            } else if (player.getState() != PlaybackService.State.COMPLETED
                    && !getActiveMedia().isLive()
                    && !getActiveMedia().equals(getPreviousMedia())) {
                disposables.add(SavedMediaRepository.saveUnfinished(getActiveMedia())
                        .compose(SchedulerProvider.schedulersTransformer())
                        .doOnError(PlaybackManager::reportDurationError)
                        .subscribeWith(new LoggingObserver<>()));
                disposables.add(MediaRepository.saveMediaProgress(getActiveMedia(), player.getProgress())
                        .compose(SchedulerProvider.schedulersTransformer())
                        .doOnError(PlaybackManager::reportLiveError)
                        .subscribeWith(new LoggingObserver<>()));
            }
        }
    }

    private void clearLists() {
        videos.clear();
        audios.clear();
    }

    /**
     * Singleton.
     */
    public static PlaybackManager getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    /**
     * Returns the entry after the active one. When hasNextEpisode is true only because of
     * previousMedia, the active item is absent, so indexOf gives -1 and the first playlist entry
     * is returned.
     */
    public synchronized Media getNextMedia() {
        if (hasNextEpisode()) {
            int lastIndex = playlist.indexOf(getActiveMedia());
            return playlist.get(lastIndex + 1);
        }
        return null;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

}
