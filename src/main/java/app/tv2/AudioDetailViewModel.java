/*
 * Runs the audio detail screen for one category: it loads the category's clips, shows them as a
 * playlist, plays or pauses them through the shared PlaybackManager, and moves to fullscreen
 * playback after an idle period. onCreate reads the category argument and starts the load, and
 * showClips stores both the raw clips and their list items. onBind records the focused item, its
 * date, its bookmark state and its autoplay flags. Play toggles go through PlaylistManager, which
 * tracks the playing item and arms a 15-second timer when playback starts or resumes. When that
 * timer fires, tryLaunchFullscreen polls until playback is up and then opens PlaybackActivity,
 * while onPause cancels the timer and onResume re-syncs the items' playing flags.
 */
package app.tv2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.content.BookmarkModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.TimeFormatter;
import org.pritetix.utils.analytics.AnalyticsHelper;

import base.BaseView;
import base.BasePresenter;

import app.playback.PlaybackManager;

import app.audio.AudioListItem;

import logging.Logger;

import errors.ErrorFormatter;

public class AudioDetailViewModel extends BasePresenter<AudioDetailViewModel.AudioView> implements AudioListItem.CardOptions {

    private static final long SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    /**
     * 15000 ms. Only restartHideTimer arms it, and only starting or resuming playback calls
     * restartHideTimer, so an idle paused screen never goes fullscreen on its own.
     */
    private static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(15);

    public final ObservableField<String> date = new ObservableField<>();
    public final ObservableField<Boolean> bookmarked = new ObservableField<>();
    public final ObservableField<Boolean> hasSelection = new ObservableField<>();
    public final ObservableField<Category> category = new ObservableField<>();
    /**
     * The item most recently bound or focused through onBind. It can differ from
     * PlaylistManager.selected, which is the item whose audio was last sent to the player.
     */
    public final ObservableField<AudioListItem.AudioListItemData> selectedItem = new ObservableField<>();
    public final ObservableBoolean hasItems = new ObservableBoolean();
    /**
     * A single Runnable instance, so that removeCallbacks in cancelHideTimer matches what
     * postDelayed queued. A new method reference on each call would not be removed.
     */
    private final Runnable fullscreenRunnable = this::tryLaunchFullscreen;
    /**
     * Bound to the main looper, so the idle timer, the fullscreen retries and the delayed
     * hasSelection update all run on the UI thread, together with the bound fields they change.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AutoplayController autoplayController = new AutoplayController();
    private PlaylistManager playlistManager = new PlaylistManager();
    /**
     * Passed whole as the play queue in playItem. showClips replaces it and playlistItems
     * together, so the two lists stay parallel.
     */
    private List<Audio> audioClips = new ArrayList<>();
    private List<AudioListItem.AudioListItemData> playlistItems = new ArrayList<>();
    /**
     * Assigned in onCreate. PlaylistManager dereferences it, so no playback call may come before
     * onCreate.
     */
    private PlaybackManager playerManager;
    /**
     * Keeps tryLaunchFullscreen from starting a second retry loop while one is still running. It
     * is reset when a launch succeeds and when the loop times out.
     */
    private boolean fullscreenPending = false;

    private void showClips(List<Audio> audios) {
        // An empty result sets hasItems to false, but the view still gets the empty list and the
        // content state.
        hasItems.set(audios.size() > 0);
        audioClips = audios;
        // These are new item objects, so earlier playing flags are not carried over. Only later
        // play actions or onResume's updateItemsFor mark them again.
        playlistItems = AudioListItem.AudioListItemData.fromAudios(audios);

        getView().showPlaylist(playlistItems);
        showContent();
    }

    private void onClipsError(Throwable e) {
        Logger.error(e, "Error loading audio clips");
        showError();
    }

    private void launchFullscreen() {
        // With no bound item this does nothing. Otherwise it makes sure something is playing,
        // opens the player and finishes this screen, so the detail screen leaves the back stack.
        if (selectedItem.get() != null) {
            playlistManager.playIfIdle(selectedItem.get());

            getActivity().startActivity(new Intent(getContext(), PlaybackActivity.class));
            getView().finish();
        }
    }

    private void setSelectedItem(AudioListItem.AudioListItemData item) {
        selectedItem.set(item);
        updateHasSelection();
    }

    private void restartHideTimer() {
        // Cancelling first keeps at most one fullscreen callback queued. Each play or resume
        // pushes the deadline to 15 s from now.
        cancelHideTimer();
        handler.postDelayed(fullscreenRunnable, IDLE_TIMEOUT_MILLIS);
    }

    private void cancelHideTimer() {
        handler.removeCallbacks(fullscreenRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this, the timer could open fullscreen playback from a screen that is no longer
        // in front.
        cancelHideTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback may have changed while the screen was away. Matching the manager's active media
        // re-flags that item as playing, or clears its flag when the player is paused.
        Media media = PlaybackManager.getInstance().getActiveMedia();
        boolean isPlaying = PlaybackManager.getInstance().isPlayingNow();
        if (media != null) {
            playlistManager.updateItemsFor(media, isPlaying);
        }
    }

    @Override
    public void onBind(AudioListItem.AudioListItemData media, boolean autoplayed, boolean autoplayPending) {
        setSelectedItem(media);
        date.set(TimeFormatter.formatDate(media.getAudio().getPubDate()));
        bookmarked.set(BookmarkModel.hasAudioBookmark(media.getAudio()));
        autoplayController.setAutoplayFlags(autoplayed, autoplayPending);
    }

    public void tryLaunchFullscreen() {
        // The bound item is started only when nothing is playing, so a clip that is already
        // playing keeps going.
        playlistManager.playIfIdle(selectedItem.get());
        if (!fullscreenPending) {
            fullscreenPending = true;
            // Retries until playback is available, giving up after the timeout.
            handler.post(new Runnable() {
                // With a 6000 ms window and 200 ms between retries, a player that never becomes
                // ready gets about 30 checks before the loop gives up.
                final long timeoutMillis = 6000;
                final long retryMillis = 200;
                // Set once when the Runnable is created. Reposting the same instance with
                // postDelayed(this) therefore keeps the original deadline.
                final long startMillis = System.currentTimeMillis();

                @Override
                public void run() {
                    if (isPlaybackAvailable()) {
                        Logger.debug("Trying to launch fullscreen Audio");
                        launchFullscreen();
                        fullscreenPending = false;
                    } else if (startMillis + timeoutMillis > System.currentTimeMillis()) {
                        Logger.debug("Trying to launch fullscreen Audio after 200ms");
                        handler.postDelayed(this, retryMillis);
                    } else {
                        Logger.debug("Failed to launch fullscreen Audio");
                        fullscreenPending = false;
                    }
                }
            });
        }
    }

    @Override
    public void onPlayToggle(AudioListItem.AudioListItemData item) {
        playlistManager.togglePlayback(item);
        // hasSelection is updated right away and again one second later on the main handler, so a
        // change to selectedItem during that second is reflected as well.
        updateHasSelection();
        handler.postDelayed(this::updateHasSelection, SECOND_MILLIS);
    }

    public void loadClipsForCategory() {
        // Subscriptions added earlier are dropped first, so a load for an earlier category cannot
        // deliver its clips after this one.
        clearDisposables();
        // category.get() must not be null here. onCreate only calls this when the argument
        // supplied a category.
        addDisposable(MediaRepository.loadAudioClipsAnyService(category.get().getId())
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::showClips, this::onClipsError));
    }

    public void toggleBookmark() {
        // Saving and removing emit different types, Bookmark and Boolean. Both success handlers
        // flip bookmarked, so the toggle shows only after the repository succeeds. The save
        // analytics event is sent when the request is made, not when it succeeds.
        if (!bookmarked.get()) {
            addDisposable(BookmarkModel.saveAudio(selectedItem.get().getAudio())
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onBookmarkToggled, AudioDetailViewModel::logBookmarkError));
            AnalyticsHelper.trackMediaBookmarkShow(selectedItem.get().getAudio());
        } else {
            addDisposable(BookmarkModel.removeAudioBookmark(selectedItem.get().getAudio())
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onBookmarkSaved, AudioDetailViewModel::logBookmarkSaveError));
        }
    }

    public void showCategoryDescription() {
        if (category.get() != null) {
            getView().showDescription(category.get().getDescription());
        }
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        // Without "arg_category" the category stays unset, no load runs, and hasItems stays false.
        if (arguments != null && arguments.containsKey("arg_category")) {
            category.set(arguments.getParcelable("arg_category"));
        }
        playerManager = PlaybackManager.getInstance();

        if (category.get() != null) {
            loadClipsForCategory();
        }
    }

    public void showIntroduction() {
        if (category.get() != null) {
            getView().showDescription(selectedItem.get().getAudio().getIntroduction());
        }
    }

    private void updateHasSelection() {
        hasSelection.set(selectedItem.get() != null);
    }

    private void onBookmarkToggled(Bookmark bookmark) {
        // Flips rather than sets true, so the field tracks the last confirmed toggle.
        bookmarked.set(!bookmarked.get());
    }

    private static void logBookmarkError(Throwable error) {
        Logger.errorMessage(ErrorFormatter.format(error));
    }

    private void onBookmarkSaved(Boolean saved) {
        bookmarked.set(!bookmarked.get());
    }

    private static void logBookmarkSaveError(Throwable error) {
        Logger.errorMessage(ErrorFormatter.format(error));
    }

    public void stopPlayback() {
        PlaybackManager.getInstance().pausePlayer();
    }

    public boolean isPlaybackAvailable() {
        // True only when PlaylistManager has an item and the player reports that it is playing.
        // This is the readiness test polled by tryLaunchFullscreen.
        return playlistManager.isItemPlaying();
    }

    public void resetAutoplay() {
        autoplayController.clearAutoplay();
    }

    /**
     * The screen operations this presenter calls, such as showing the playlist, showing text,
     * finishing the screen and hiding the autoplay panel.
     */
    public interface AudioView extends BaseView {

        void showPlaylist(List<AudioListItem.AudioListItemData> clips);

        void showDescription(String text);

        void finish();

        void hideAutoplayPanel();

        void requestPlayerFocus();

        void onEmptyState();

        void dismissDialog();
    }

    /**
     * Holds the autoplay flags from the most recent onBind.
     */
    private class AutoplayController {
        private boolean autoplayEnabled = false;
        private boolean autoplayPending = false;

        private void setAutoplayFlags(boolean enabled, boolean pending) {
            autoplayEnabled = enabled;
            autoplayPending = pending;
        }


        private void clearAutoplay() {
            // Acts only when the last bound item was autoplayed. It then hides the panel and
            // clears the selection, so hasSelection becomes false.
            if (autoplayEnabled) {
                getView().hideAutoplayPanel();
                setSelectedItem(null);
                updateHasSelection();
            }
        }
    }

    /**
     * Tracks the item whose audio was last sent to the player. selectItem keeps its playing flag
     * in step, so only that item is flagged by this class.
     */
    private class PlaylistManager {
        private AudioListItem.AudioListItemData selected;

        private void togglePlayback(AudioListItem.AudioListItemData item) {
            Audio audio = item.getAudio();
            // Items are compared by their Audio rather than by object, so a rebuilt list item
            // still matches. The same audio pauses or resumes, and any other audio starts a new
            // clip.
            if (audio.equals(selected != null ? selected.getAudio() : null)) {
                if (playerManager.isPlaying()) {
                    playerManager.pausePlayer();
                    AnalyticsHelper.trackAudioPause(audio);
                    item.setPlaying(false);
                    // Pausing cancels the fullscreen timer, and resuming or starting a clip rearms
                    // it.
                    cancelHideTimer();
                } else {
                    playerManager.resumePlayer();
                    item.setPlaying(true);
                    restartHideTimer();
                }
            } else {
                playItem(item);
                restartHideTimer();
            }
        }

        private void playIfIdle(AudioListItem.AudioListItemData item) {
            if (!isItemPlaying()) {
                playItem(item);
            }
        }

        private void playItem(AudioListItem.AudioListItemData item) {
            AnalyticsHelper.trackAudioView(item.getAudio());
            // The whole clip list is sent as the queue with the AUDIO type, which lets the player
            // move through the category.
            playerManager.playWithTypeAndList(item.getAudio(), MediaType.AUDIO, audioClips);
            selectItem(item);
        }

        private void updateItemsFor(Media media, boolean isPlaying) {
            for (int i = 0; i < playlistItems.size(); ++i) {
                AudioListItem.AudioListItemData item = playlistItems.get(i);
                // The list items' Audio is compared with the manager's Media. A match re-selects
                // the item if it is playing and otherwise just clears its flag.
                if (item.getAudio().equals(media)) {
                    if (isPlaying) {
                        selectItem(item);
                    } else {
                        item.setPlaying(false);
                    }
                }
            }
        }

        private void selectItem(AudioListItem.AudioListItemData item) {
            if (selected != null) {
                // The previous item is unflagged before the new one is flagged, so two items are
                // never left showing as playing.
                selected.setPlaying(false);
            }
            selected = item;
            selected.setPlaying(true);
        }

        private boolean isItemPlaying() {
            // Returns false both before any item is played and while the player is paused.
            return selected != null && playerManager.isPlaying();
        }
    }
}
