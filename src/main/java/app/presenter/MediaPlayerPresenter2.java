/*
 * Connects the application's shared player to the player screen. As the player's event listener it
 * mirrors the current item, playlist, play and buffer state, position and duration into observable
 * fields, mostly through refreshState, which also creates or updates the MediaPlayerAdapter. User
 * actions such as seeking, skipping, play and pause, choosing an item and toggling the bookmark go
 * to the player or BookmarkModel. A Handler hides the controls 5 seconds after showControls, and
 * only while playing. For a live item, position and duration come from the media's publication
 * time and declared duration, not from the player.
 */
package app.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.SeekBar;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.content.BookmarkModel;
import app.feed2.MediaPlayerAdapter;
import app.items.EpisodeItem;
import app.player.MediaPlayerImpl;
import app.player.events.PlayerEventListener;

import errors.ErrorFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.misc.Optional;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.TimeFormatter;
import org.pritetix.utils.analytics.AnalyticsHelper;

import base.BasePresenter;
import base.BaseView;

import logging.Logger;

public class MediaPlayerPresenter2 extends BasePresenter<MediaPlayerPresenter2.MediaPlayerView> implements EpisodeItem.EpisodeActions, PlayerEventListener {

    /**
     * Created by the first refreshState that has both media and a playlist, then updated in place
     * on later refreshes.
     */
    public final ObservableField<MediaPlayerAdapter> playerViewModel = new ObservableField<>();
    public final ObservableField<Media> media = new ObservableField<>();
    public final ObservableBoolean hasPlaylist = new ObservableBoolean();
    public final ObservableBoolean isVideo = new ObservableBoolean();
    public final ObservableBoolean bookmarked = new ObservableBoolean();
    public final ObservableBoolean playing = new ObservableBoolean();
    public final ObservableBoolean buffering = new ObservableBoolean();
    /**
     * Cleared when bookmark starts another item, set when its first frame is rendered.
     */
    public final ObservableBoolean finished = new ObservableBoolean();
    public final ObservableBoolean controlsVisible = new ObservableBoolean();
    public final ObservableBoolean adsEnabled = new ObservableBoolean();

    public final ObservableBoolean canGoBack = new ObservableBoolean(false);
    public final ObservableBoolean canGoForward = new ObservableBoolean(false);
    /**
     * For on-demand media this is the player position in milliseconds; for live media it holds
     * TimeFormatter.getSecondsSincePublished.
     */
    public final ObservableField<Integer> currentPosition = new ObservableField<>(0);
    public final ObservableField<Integer> durationMs = new ObservableField<>(0);
    public final ObservableField<String> durationText = new ObservableField<>();
    /**
     * Derived from the player's buffering percentage, in the same units as durationMs.
     */
    public final ObservableField<Integer> bufferedPosition = new ObservableField<>(0);
    public final ObservableField<String> positionText = new ObservableField<>();

    /**
     * One Runnable instance is posted each time; removeCallbacksAndMessages(null) clears it along
     * with anything else pending on the handler.
     */
    private final Runnable hideControlsTask = this::hideControls;
    // Step in milliseconds for rewind and fast-forward
    private final int seekStepMs = 10000;

    /**
     * While true, onPositionChanged leaves currentPosition and positionText alone so player
     * updates do not overwrite the user's drag.
     */
    private boolean seeking;
    /**
     * The application-wide player, obtained once in the constructor.
     */
    private MediaPlayerImpl player;
    private Handler handler;
    public ObservableField<Category> category = new ObservableField<>();
    /**
     * Mirrors player.isShowOpen; bookmark uses it to choose between loading the item's show and
     * loading a plain playlist.
     */
    public ObservableBoolean playbackAllowed = new ObservableBoolean(false);
    /**
     * The player's playlist with live items removed by refreshState.
     */
    private List<Media> playlist;

    @Override
    public void onBindView(MediaPlayerView view) {
        super.onBindView(view);
        // The adapter's header depends on whether the host is fullscreen and whether the player is
        // on a live item.
        if (playerViewModel.get() != null)
            playerViewModel.get().setHeaderHidden(getHost().isFullscreen(), player.isPlayingLive());
    }

    public MediaPlayerPresenter2() {
        super();
        player = RfeApplication.getInstance().getAudioPlayer();
        // A Handler built with no argument uses the Looper of the thread running this constructor.
        handler = new Handler();
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        positionText.set(TimeFormatter.formatDuration(0L));
        durationText.set(TimeFormatter.formatDuration(0L));
        // Ads are enabled only on tablets.
        adsEnabled.set(DeviceInfo.isTablet());
        showContent();
    }

    public void share() {
        ShareHelper.shareMedia(getActivity(), media.get());
    }

    public void openPlayer() {
        getView().showPlayer();
    }

    public void seekBack() {
        AnalyticsHelper.trackRewind(media.get());
        // Clamped at zero: at 4000 ms, max(4000 - 10000, 0) = 0.
        player.seekTo(Math.max(player.getPosition() - seekStepMs, 0));
    }

    public void seekForward() {
        AnalyticsHelper.trackFastForward(media.get());
        // Clamped at the duration: at 95000 ms of 100000, min(105000, 100000) = 100000.
        player.seekTo(Math.min(player.getPosition() + seekStepMs, player.getDuration2()));
    }

    @Override
    public void categoryChanged(Category category, boolean isShow) {
        getView().openCategory(category, isShow);
    }

    public void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }

    public void showControls() {
        controlsVisible.set(true);
        // Each call restarts the full 5 second countdown.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(hideControlsTask, 5000);
    }

    private void hideControls() {
        // Controls stay up while paused or when the context is gone; the animation listener has no
        // work to do.
        if (!playing.get() || getContext() == null) return;
        controlsVisible.set(false);
        getView().animateControlsOut(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void refreshState() {
        media.set(player.getItem());
        playlist = player.getPlaylist();
        // Live items are taken out of the list player.getPlaylist returns before it reaches the
        // adapter.
        for (Iterator<Media> iterator = playlist.iterator(); iterator.hasNext(); ) {
            Media media = iterator.next();
            if (media.isLive()) iterator.remove();
        }
        // A playlist counts only with more than one non-live item.
        hasPlaylist.set(playlist != null && playlist.size() > 1);
        playing.set(!player.isPaused() && player.hasPlayer());
        buffering.set(player.isPreparing());
        category.set(player.getCategory());
        canGoForward.set(player.hasNext());
        canGoBack.set(player.hasPrevious());
        playbackAllowed.set(player.isShowOpen());
        // isVideo must be current before updatePlayerModel, because the adapter's autoplay flag is
        // !isVideo.
        updateVideoFlag();
        updatePlayerModel();
        if (player.isPlayingLive()) {
            durationMs.set(media.get().getDuration());
            durationText.set(media.get().getFormattedDuration());
            // Elapsed time since publication is capped at getDuration times 1000: 1800000 ms
            // elapsed against a duration of 1200 gives 1200000.
            positionText.set(TimeFormatter.formatDuration(Math.min(System.currentTimeMillis() - media.get().getPubDateTimestamp(), media.get().getDuration() * 1000)));
            currentPosition.set(TimeFormatter.getSecondsSincePublished(media.get()));
        } else {
            durationMs.set(player.getDuration2());
            durationText.set(TimeFormatter.formatDuration(durationMs.get()));
            // A 200000 ms item with buffering 25 gives 200000 / 100 * 25 = 50000.
            bufferedPosition.set((int) (durationMs.get() / 100f * player.getBuffering()));
            currentPosition.set(player.getPosition());
            // The position text never shows more than the duration.
            positionText.set(TimeFormatter.formatDuration(Math.min(currentPosition.get(), durationMs.get())));
        }
        if (media.get() != null) {
            updateSavedState(media.get());
        }
    }

    private void toggleAudioSaved(Audio audio) {
        // Saving calls onAudioBookmarked with the new bookmark; removing clears bookmarked
        // whatever the deleted flag holds.
        if (!BookmarkModel.hasAudioBookmark(audio)) {
            BookmarkModel.saveAudio(audio).compose(SchedulerProvider.schedulersTransformer()).subscribe(
                    bookmark -> onAudioBookmarked(audio, bookmark),
                    MediaPlayerPresenter2::logBookmarkError);
        } else {
            BookmarkModel.removeAudioBookmark(audio).compose(SchedulerProvider.schedulersTransformer()).subscribe(this::onAudioSaved,
                    MediaPlayerPresenter2::logError);
        }
    }

    private static void logBookmarkError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    private void onAudioBookmarked(Audio audio, Bookmark bookmark) throws Throwable {
        getView().showBookmark(bookmark);
        bookmarked.set(true);
        AnalyticsHelper.trackMediaBookmarkShow(audio);
    }

    private void onAudioSaved(Boolean deleted) throws Throwable {
        bookmarked.set(false);
    }

    private static void logError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    private void toggleVideoSaved(Video video) {
        // Same pattern as toggleAudioSaved, using the video bookmark calls.
        if (!BookmarkModel.hasVideoBookmark(video)) {
            BookmarkModel.saveVideo(video).compose(SchedulerProvider.schedulersTransformer()).subscribe(
                    bookmark -> onVideoBookmarked(video, bookmark),
                    MediaPlayerPresenter2::logError3);
        } else {
            BookmarkModel.removeVideoBookmark(video).compose(SchedulerProvider.schedulersTransformer()).subscribe(this::onVideoSaved,
                    MediaPlayerPresenter2::logError2);
        }
    }

    private void onVideoSaved(Boolean deleted) throws Throwable {
        bookmarked.set(false);
    }

    private static void logError2(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    private static void logError3(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    private void onVideoBookmarked(Video video, Bookmark bookmark) throws Throwable {
        getView().showBookmark(bookmark);
        bookmarked.set(true);
        AnalyticsHelper.trackMediaBookmarkShow(video);
    }

    private void updateVideoFlag() {
        // With no current media the flag keeps its previous value.
        if (media.get() != null) {
            if (media.get() instanceof Video) {
                isVideo.set(true);
            } else {
                isVideo.set(false);
            }
        }
    }

    private void updateSavedState(Media current) {
        // Any media that is not Audio is cast to Video.
        if (current instanceof Audio) {
            bookmarked.set(BookmarkModel.hasAudioBookmark((Audio) current));
        } else {
            bookmarked.set(BookmarkModel.hasVideoBookmark((Video) current));
        }
    }

    private void updatePlayerModel() {
        if (media.get() != null && playlist != null) {
            if (playerViewModel.get() == null) {
                // The adapter gets this presenter in two listener roles, the view's seek listener
                // and the player's live, category and show-open state.
                playerViewModel.set(new MediaPlayerAdapter(this, playlist, media.get(), !isVideo.get(), getHost().isFullscreen(), this, getView().getSeekListener(), player.isPlayingLive(), player.getCategory(), player.isShowOpen()));
            } else {
                playerViewModel.get().setMediaList(playlist);
                playerViewModel.get().setMedia(media.get());
                playerViewModel.get().setAutoPlay(!isVideo.get());
                playerViewModel.get().setCategory(player.getCategory());
                playerViewModel.get().setAutoPlayHeaderEnabled(player.isShowOpen());
                playerViewModel.get().refreshItems(player.isPlayingLive());
            }
        }
    }

    @Override
    public void onAspectRatioChanged(float seekPosition) {
        getView().setSeekPosition(seekPosition);
    }

    @Override
    public void onPositionChanged(int duration, int position, int buffering) {
        // Mirrors the live and on-demand branches of refreshState for each position tick from the
        // player.
        if (player.isPlayingLive()) {
            durationMs.set(media.get().getDuration());
            durationText.set(media.get().getFormattedDuration());
            positionText.set(TimeFormatter.formatDuration(System.currentTimeMillis() - media.get().getPubDateTimestamp()));
            currentPosition.set(TimeFormatter.getSecondsSincePublished(media.get()));
        } else {
            durationMs.set(duration);
            durationText.set(TimeFormatter.formatDuration(duration));
            bufferedPosition.set((int) (duration / 100f * buffering));
            // Position fields update only while the user is not dragging the seek bar.
            if (!seeking) {
                currentPosition.set(position);
                positionText.set(TimeFormatter.formatDuration(Math.min(position, duration)));
            }
        }

    }

    @Override
    public void onPaused() {
        // Controls are shown when paused, and hideControls does not hide them until playback
        // resumes.
        showControls();
        playing.set(false);
    }

    @Override
    public void onPlaying() {
        playing.set(true);
        buffering.set(false);
    }

    @Override
    public void onPreparing() {
        // A new item is being prepared: buffering is set, the view is told, and the whole state is
        // re-read from the player.
        buffering.set(true);
        getView().showCompleted();
        refreshState();
    }

    @Override
    public void share(Media media) {

    }

    @Override
    public void bookmark(Media media) {
        // Selecting the item already loaded only brings up the player; any other item starts
        // playback.
        if (media != null && this.media.get() != null && media.getId() == this.media.get().getId()) {
            getView().showPlayer();
        } else {
            finished.set(false);
            buffering.set(true);
            if (playbackAllowed.get()) {
                // With a show open, the item's show is loaded, falling back to a wrapper built
                // locally on error, and played from the item's saved progress.
                addDisposable(MediaRepository.loadMediaShow(media)
                        .onErrorReturn(audioWrapper -> buildShowWrapper(media, audioWrapper))
                        .compose(SchedulerProvider.schedulersTransformer())
                        .subscribe(list -> saveProgress(media, list), MediaPlayerPresenter2::logError4));
            } else {
                // Otherwise the adapter's media list becomes the playlist, starting at the
                // progress returned by getProgressInMillsWithLimitBeforeEnd.
                RfeApplication.getInstance().getAudioPlayer().loadPlaylist(
                        media, playerViewModel.get().getMediaList(), media.getProgressInMillsWithLimitBeforeEnd(), null);
            }
        }
    }

    private static void saveProgress(Media media, MediaShowWrapper list) throws Throwable {
        RfeApplication.getInstance().getAudioPlayer().playWrapper(list, media.getProgressInMillis());
    }

    private MediaShowWrapper buildShowWrapper(Media media, Throwable throwable) throws Throwable {
        // Fallback for a failed show load: the error is ignored and the wrapper uses the current
        // category and the adapter's media list.
        return new MediaShowWrapper(media, new Optional<>(category.get()), playerViewModel.get().getMediaList());
    }

    private static void logError4(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    @Override
    public void download(Media item) {

    }

    @Override
    public void onUpdateOngoing() {
        refreshState();
    }

    @Override
    public void onCompleted() {
        getView().close();
    }

    public void closeView() {
        getView().close();
    }

    public void toggleCurrentSaved() {
        // Uses the player's current item, not the media field, so it works before refreshState has
        // run.
        Media file = player.getItem();
        if (file != null) {
            if (file instanceof Audio) {
                toggleAudioSaved((Audio) file);
            } else {
                toggleVideoSaved((Video) file);
            }
        }
    }

    public void requestNext() {
        // Ignored while buffering or when the player has no active player.
        if (!buffering.get()) {
            if (player.hasPlayer()) getView().refresh();
        }
    }

    public void openMenu() {
        getView().showMenu();
    }

    public void skipNext() {
        if (player.hasNext()) player.playNext();
    }

    public void togglePlayback() {
        // Pausing cancels the hide timer so the controls stay visible.
        if (playing.get()) {
            // Player is already playing, pause it.
            handler.removeCallbacksAndMessages(null);
            player.pausePlayer();
        } else {
            showControls();
            if (player.hasPlayer()) {
                player.requestPlayback();
            } else {
                // With no active player, playback restarts as a one-item playlist holding the
                // current item.
                player.playWithList(player.getItem(), new ArrayList<>(Collections.singletonList(player.getItem())));
            }
        }
    }

    public void resetControlsTimer() {
        handler.removeCallbacksAndMessages(null);
        // Visible controls are hidden at once; hidden controls are shown and the 5 second timer
        // restarts.
        if (controlsVisible.get()) handler.post(hideControlsTask);
        else showControls();
    }

    public void skipPrevious() {
        if (player.hasPrevious()) player.playPrevious();
    }

    public interface MediaPlayerView extends BaseView {
        void setSeekPosition(float aspectRatio);

        void animateControlsOut(Animation.AnimationListener animationListener);

        void showBookmark(Bookmark bookmark);

        void refresh();

        void close();

        SeekBar.OnSeekBarChangeListener getSeekListener();

        void showMenu();

        void showCompleted();

        void openCategory(Category category, boolean isShow);

        void showPlayer();
    }

    public PlayerEventListener getPlayerListener() {
        // Returns this presenter so callers can register it with the player.
        return this;
    }

    public MediaPlayerImpl getPlayer() {
        return player;
    }

    @Override
    public void onFirstFrameRendered() {
        finished.set(true);
    }

    @Override
    public void onSettingsUpdated() {
        refreshState();
    }
}
