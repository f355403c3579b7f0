/*
 * Holds the observable state the TV video detail layout binds to, and drives the shared
 * PlaybackManager. onCreate reads the optional category. registerView then binds the view, starts
 * listening to the player, and takes one of two paths: it loads the category's clips and plays the
 * first, or it mirrors the player's active media and queue. On both paths the player view is
 * attached. The related list is the playlist handed to the player on each selectVideo. pauseAll
 * removes the player listener and stops playback; onResume adds the listener back while a view is
 * attached.
 */
package app.tv2;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.SchedulerProvider;

import app.content.BookmarkModel;
import app.playback.PlaybackManager;
import app.playback2.PlaybackListener;
import base.BasePresenter;
import base.BaseView;
import errors.ErrorFormatter;
import logging.Logger;

/**
 * The TV video detail screen: plays the chosen video in the inline player and lists the related
 * videos below it, either the clips of the category in "arg_category" or the playlist the player
 * already holds. The video twin of AudioDetailViewModel.
 */
public class MediaItemViewModel extends BasePresenter<MediaItemViewModel.Callbacks> {

    /**
     * Set from the arguments in onCreate; when it is present, registerView takes the category
     * path.
     */
    public final ObservableField<Category> category = new ObservableField<>();
    public final ObservableField<Media> media = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    /**
     * The Boolean fields start with a value, so the bindings never read null before the first
     * update.
     */
    public final ObservableField<Boolean> isSaved = new ObservableField<>(false);
    public final ObservableField<Boolean> isLoading = new ObservableField<>(false);
    public final ObservableField<Boolean> isFeatured = new ObservableField<>(false);
    public final ObservableField<Boolean> isPlaying = new ObservableField<>(false);
    public final ObservableField<Boolean> isExpanded = new ObservableField<>(true);
    public final ObservableField<Boolean> isDownloaded = new ObservableField<>(false);

    /**
     * The list shown below the player, which is also handed to the player as the playlist. This
     * class replaces it on each load and never changes it in place.
     */
    private List<Media> related = new ArrayList<>();
    /**
     * Stays NONE on the category path, because it is read from the player only when no category
     * was given.
     */
    private MediaType mediaType = MediaType.NONE;

    private final PlaybackListener playerListener = new PlaybackListener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // Only buffering counts as loading. Ready, idle and ended all clear the flag,
            // including a loading flag set by loadCategoryClips.
            isLoading.set(playbackState == Player.STATE_BUFFERING);
        }

        @Override
        public void onIsPlayingChanged(boolean playing) {
            isPlaying.set(playing);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // Skips sizes with no height yet, which would divide by zero; for example, 1920x1080
            // gives about 1.78.
            if (videoSize.height > 0) {
                getView().setAspectRatio(videoSize.width / (float) videoSize.height);
            }
        }
    };

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        // Without arguments or without this key, category stays null and registerView mirrors the
        // player instead.
        if (arguments != null && arguments.containsKey("arg_category")) {
            category.set(arguments.getParcelable("arg_category"));
        }
    }

    /**
     * Binds the screen and shows what it plays: the category's clips, loaded here, or else the
     * media and queue the player already has.
     */
    public void registerView(Callbacks view) {
        onBindView(view);
        // Added here, and again in onResume while a view is attached; pauseAll is the only place
        // in this class that removes it.
        PlaybackManager.getInstance().addPlayerListener(playerListener);
        if (category.get() != null) {
            // A category screen always shows as featured and takes the category name as its
            // subtitle, which showMedia then leaves alone.
            isFeatured.set(true);
            subtitle.set(category.get().getName());
            loadCategoryClips();
        } else {
            mediaType = PlaybackManager.getInstance().getMediaType();
            showMedia(PlaybackManager.getInstance().getActiveMedia());
            // The player's queue becomes the related row, so a choice from that row plays within
            // the same list.
            related = PlaybackManager.getInstance().getQueueForUi();
            // Featured only when the player has a queue to show.
            isFeatured.set(!related.isEmpty());
            getView().addRelatedRow(related, R.string.tv_latest_videos);
        }
        // Runs on both paths. On the category path it runs before the clips arrive, and
        // selectVideo attaches the view again once the first clip plays.
        getView().attachPlayerView();
    }

    private void loadCategoryClips() {
        isLoading.set(true);
        // The subscription is kept so that onDestroy disposes it, and a late result is then no
        // longer delivered.
        addDisposable(MediaRepository.loadVideoClips(category.get().getId())
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::onClipsLoaded, this::onClipsError));
    }

    private void onClipsLoaded(List<Video> clips) {
        isLoading.set(false);
        // Copied into a List<Media> so it can be handed to the player as the playlist.
        related = new ArrayList<>(clips);
        getView().addRelatedRow(related, R.string.tv_latest_videos);
        // An empty result shows an empty row and plays nothing; otherwise the first clip starts at
        // once.
        if (!clips.isEmpty()) {
            selectVideo(clips.get(0));
        }
    }

    private void onClipsError(Throwable throwable) {
        isLoading.set(false);
        Logger.error(ErrorFormatter.format(throwable));
        // Without an attached fragment there is no context, and the dialog is requested with a
        // null message.
        getView().showDialog(getContext() != null ? getContext().getString(R.string.tv_common_error) : null);
    }

    private void showMedia(Media shown) {
        media.set(shown);
        // A null media, such as when the player has nothing active, clears the field but keeps the
        // old saved flag and subtitle.
        if (shown != null) {
            isSaved.set(BookmarkModel.hasMediaBookmark(shown));
            // On category screens the category name stays the subtitle; otherwise the subtitle
            // follows the show title of the media.
            if (category.get() == null) {
                subtitle.set(shown.getShowTitle());
            }
        }
    }

    /**
     * Plays the chosen video with the shown list as its playlist.
     */
    public void selectVideo(Video video) {
        // related holds the list the row was built from, so the player's playlist matches what is
        // on screen.
        PlaybackManager.getInstance().playWithTypeAndList(video, mediaType, related);
        showMedia(video);
        getView().attachPlayerView();
        getView().clearRowSelection();
    }

    /**
     * Home leaves the screen: the player is paused.
     */
    public void showMenu() {
        PlaybackManager.getInstance().pausePlayer();
    }

    /**
     * Any key shows the controls again.
     */
    public void onKeyHandled() {
        isExpanded.set(true);
    }

    public void pauseAll() {
        // The listener is removed first, so the pause and stop that follow don't update this view
        // model's fields.
        PlaybackManager.getInstance().removePlayerListener(playerListener);
        PlaybackManager.getInstance().pausePlayer();
        PlaybackManager.getInstance().stopPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run with no view bound; in that case registerView is where the listener
        // gets added.
        if (isViewAttached()) {
            PlaybackManager.getInstance().addPlayerListener(playerListener);
            getView().attachPlayerView();
        }
    }

    /**
     * A click on the player toggles play and pause.
     */
    public void onLayoutClick() {
        if (PlaybackManager.getInstance().isPlaying()) {
            PlaybackManager.getInstance().pausePlayer();
        } else {
            PlaybackManager.getInstance().resumePlayer();
        }
    }

    public void onDescriptionClick() {
        if (media.get() != null) {
            getView().showDialog(media.get().getIntroduction());
        }
    }

    /**
     * The retry button plays the shown media again, full screen.
     */
    public void onButtonClick() {
        // Starting the full screen player needs the activity of an attached fragment; without one
        // the click does nothing.
        if (media.get() != null && getActivity() != null) {
            PlaybackManager.getInstance().playNow(media.get());
            getActivity().startActivity(new Intent(getActivity(), PlaybackActivity.class));
        }
    }

    public void onSaveClick() {
        Media shown = media.get();
        if (shown == null) {
            return;
        }
        // isSaved decides the direction: saved removes the bookmark, and anything else saves it.
        // The flag changes only after the store call succeeds; a failure is only logged.
        if (Boolean.TRUE.equals(isSaved.get())) {
            addDisposable(BookmarkModel.removeMediaBookmark(shown)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(removed -> isSaved.set(false), MediaItemViewModel::logError));
        } else {
            addDisposable(BookmarkModel.saveMedia(shown)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(bookmark -> isSaved.set(true), MediaItemViewModel::logError));
        }
    }

    private static void logError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
    }

    /**
     * What the video detail screen does for its view model.
     */
    public interface Callbacks extends BaseView {

        void attachPlayerView();

        void clearRowSelection();

        void showDialog(String message);

        void dismissDialog();

        void addRelatedRow(List<Media> related, int rowTitle);

        void resetContent();

        void setAspectRatio(float aspectRatio);
    }
}
