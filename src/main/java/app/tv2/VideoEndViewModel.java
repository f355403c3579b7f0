/*
 * Runs the screen shown when a video ends, displaying the current and next media and counting down
 * to the next one. onCreate creates the handler and the countdown prefix, and onResume then posts
 * the countdown ticker. That order is required, since the ticker uses both. Each tick reads the
 * remaining seconds from PlaybackManager and plays the next media once one second or less is left
 * while the screen is resumed. A player listener drives the buffering and first-frame fields and
 * the aspect ratio, and it skips ahead on a source error. The button actions pick their target
 * screen and analytics label from the manager's media type.
 */
package app.tv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.databinding.ObservableField;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.concurrent.TimeUnit;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.activity.LeanbackActivity;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.SimpleFragmentActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.fragment.LeanbackPlaybackFragment;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.TimeFormatter;
import org.pritetix.utils.analytics.AnalyticsHelper;

import base.BaseView;
import base.BasePresenter;

import app.playback.PlaybackManager;
import app.playback2.PlaybackListener;

import logging.Logger;

public class VideoEndViewModel extends BasePresenter<VideoEndViewModel.VideoEndView> {

    /**
     * 1000 ms between countdown ticks.
     */
    private static final long TICK_MILLIS = TimeUnit.SECONDS.toMillis(1);

    public final ObservableField<Media> currentMedia = new ObservableField<>();
    public final ObservableField<Media> nextMedia = new ObservableField<>();
    public final ObservableField<String> pubDate = new ObservableField<>();
    public final ObservableField<String> countdownText = new ObservableField<>("");
    public final ObservableField<String> primaryButtonText = new ObservableField<>();
    public final ObservableField<String> secondaryButtonText = new ObservableField<>();
    /**
     * Reset to false on every onResume and set to true by the player's first rendered frame.
     */
    public final ObservableField<Boolean> firstFrameRendered = new ObservableField<>();
    public final ObservableField<Boolean> isBuffering = new ObservableField<>();
    private String nextInText;

    private void setButtonLabels() {
        Context context = AppContext.getContext();
        switch (PlaybackManager.getInstance().getMediaType()) {
            // HOME, SAVED and SEARCH each get their own primary label, and every other type gets
            // the back-to-shows label. The secondary label is the same in all cases.
            case HOME:
                primaryButtonText.set(context.getString(R.string.tv_more_featured_button));
                secondaryButtonText.set(context.getString(R.string.tv_back_to_detail_button));
                break;
            case SAVED:
                primaryButtonText.set(context.getString(R.string.tv_more_saved_button));
                secondaryButtonText.set(context.getString(R.string.tv_back_to_detail_button));
                break;
            case SEARCH:
                primaryButtonText.set(context.getString(R.string.tv_more_searched_button));
                secondaryButtonText.set(context.getString(R.string.tv_back_to_detail_button));
                break;
            default:
                primaryButtonText.set(context.getString(R.string.tv_back_to_shows_button));
                secondaryButtonText.set(context.getString(R.string.tv_back_to_detail_button));
                break;
        }
    }

    /**
     * Created in onCreate without a Looper argument, so it posts to the looper of the thread that
     * called onCreate.
     */
    private Handler handler;

    // Updates the countdown every second and starts the next media when it runs out.
    private Runnable countdownTicker = new Runnable() {
        @Override
        public void run() {
            long remainingSeconds = PlaybackManager.getInstance().getRemainingSeconds();
            // nextInText is the resource text plus ":". String.format ignores surplus arguments,
            // so the resource holds the format specifier (%1$d) the seconds go into.
            countdownText.set(String.format(nextInText, remainingSeconds));
            // A remaining value of 1 or 0 triggers playNext, while 2 only updates the text. The
            // isResumed check keeps a tick that is already queued from starting playback on a
            // paused screen.
            if (remainingSeconds <= 1 && isResumed()) {
                playNext();
            }
            // The ticker reposts itself every time, even after playNext. Only removeCallbacks in
            // onPause stops it.
            handler.postDelayed(countdownTicker, TICK_MILLIS);
        }
    };

    private PlaybackListener playerListener = new PlaybackListener() {
        // Each callback carries only one of these two values, so the last one seen is cached to
        // combine them.
        private boolean playWhenReady;
        private int playbackState;

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
            this.playWhenReady = playWhenReady;
            updateBuffering();
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            this.playbackState = state;
            updateBuffering();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Only source-type ExoPlaybackException errors skip to the next media. Other errors
            // are not handled here.
            if (error instanceof ExoPlaybackException
                    && ((ExoPlaybackException) error).type == ExoPlaybackException.TYPE_SOURCE) {
                Logger.error(error, "Source error - %s", error.getMessage());
                playNext();
            }
        }

        protected void updateBuffering() {
            // Buffering shows only while the player is buffering and wants to play. For example, a
            // buffering player that is paused gives false.
            isBuffering.set(playbackState == Player.STATE_BUFFERING && playWhenReady);
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            // This writes the same field directly, so the most recent of the loading and state
            // callbacks decides what is shown.
            isBuffering.set(isLoading);
        }

        @Override
        public void onRenderedFirstFrame() {
            firstFrameRendered.set(true);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // Width divided by height as a float. For example, 1920x1080 gives about 1.78.
            getView().setAspectRatio(videoSize.width / (float) videoSize.height);
        }

    };

    @Override
    public void onPause() {
        super.onPause();
        // The listener is removed before the player stops, so the stop's own events do not update
        // this paused screen.
        PlaybackManager.getInstance().removePlayerListener(playerListener);
        PlaybackManager.getInstance().stopPlayer();
        handler.removeCallbacks(countdownTicker);
    }

    @Override
    public void onResume() {
        super.onResume();
        firstFrameRendered.set(false);
        PlaybackManager.getInstance().addPlayerListener(playerListener);
        getView().resetView();
        Media currentMedia = PlaybackManager.getInstance().getActiveMedia();
        Media nextMedia = PlaybackManager.getInstance().getNextMedia();
        // Without both a current and a next media there is nothing to count down to, so the
        // activity finishes and no ticker is posted.
        if (currentMedia == null || nextMedia == null) {
            getActivity().finish();
        } else {
            this.currentMedia.set(currentMedia);
            this.nextMedia.set(nextMedia);
            this.pubDate.set(TimeFormatter.formatDate(nextMedia.getPubDate()));
            // The first tick runs one second after resume and then repeats from inside the ticker.
            handler.postDelayed(countdownTicker, TICK_MILLIS);
            if (!PlaybackManager.getInstance().isPlaying()) {
                PlaybackManager.getInstance().resumePlayer();
            }
        }
    }

    public void openSection() {
        Intent intent;
        // Each media type chooses the analytics label and the target screen. SEARCH uses the
        // third-screen intent with SINGLE_TOP, and the other types open LeanbackActivity with a
        // header extra.
        switch (PlaybackManager.getInstance().getMediaType()) {
            case HOME:
                AnalyticsHelper.trackMoreEpisodes(PlaybackManager.getInstance().getActiveMedia(), "featured");
                intent = new Intent(getContext(), LeanbackActivity.class);
                intent.putExtra("selected_header", 1);
                break;
            case SAVED:
                AnalyticsHelper.trackMoreEpisodes(PlaybackManager.getInstance().getActiveMedia(), "saved");
                intent = new Intent(getContext(), LeanbackActivity.class);
                intent.putExtra("selected_header", 4);
                break;
            case SEARCH:
                AnalyticsHelper.trackMoreEpisodes(PlaybackManager.getInstance().getActiveMedia(), "search");
                intent = SimpleFragmentActivity.createThirdScreenIntent(getContext());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            default:
                AnalyticsHelper.trackMoreEpisodes(PlaybackManager.getInstance().getActiveMedia(), "shows");
                intent = new Intent(getContext(), LeanbackActivity.class);
                intent.putExtra("selected_header", 2);
                break;
        }
        // Added in every branch, so the target screen clears the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PlaybackManager.getInstance().pausePlayer();
        // Playback is paused and its state reset before leaving, so no media stays active behind
        // the section screen.
        PlaybackManager.getInstance().resetState();
        getActivity().startActivity(intent);
    }

    public void openPlayer(boolean showNextFragment) {
        Intent intent = new Intent(getActivity(), PlaybackActivity.class);
        intent.putExtra(LeanbackPlaybackFragment.NEXT_SCREEN_SHOWN_KEY, showNextFragment);
        getActivity().startActivity(intent);
        // This end screen finishes after starting the player, so it is not left on the back stack.
        getActivity().finish();
    }

    public void playNext() {
        // Analytics are sent only when a next media exists.
        PlaybackManager.getInstance().playNow(nextMedia.get());
        if (nextMedia.get() != null) {
            AnalyticsHelper.trackMediaVideoView(nextMedia.get());
        }
        openPlayer(false);
    }

    public void openDetail() {
        // Only the analytics label depends on the media type. The target is always
        // VideoDetailActivity, and playback is not paused here.
        switch (PlaybackManager.getInstance().getMediaType()) {
            case HOME:
                AnalyticsHelper.trackBackToDetail(PlaybackManager.getInstance().getActiveMedia(), "featured");
                break;
            case SAVED:
                AnalyticsHelper.trackBackToDetail(PlaybackManager.getInstance().getActiveMedia(), "saved");
                break;
            case SEARCH:
                AnalyticsHelper.trackBackToDetail(PlaybackManager.getInstance().getActiveMedia(), "search");
                break;
            default:
                AnalyticsHelper.trackBackToDetail(PlaybackManager.getInstance().getActiveMedia(), "shows");
                break;
        }
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    public void showNextIntroduction() {
        if (nextMedia.get() != null) {
            getView().showTitle(nextMedia.get().getIntroduction());
        }
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        handler = new Handler();
        nextInText = AppContext.getContext().getString(R.string.tv_next_in) + ":";
        setButtonLabels();
    }

    public void stopPlayer() {
        PlaybackManager.getInstance().pausePlayer();
    }

    public interface VideoEndView extends BaseView {

        void setAspectRatio(float aspectRatio);

        void resetView();

        void showTitle(String title);

        void onEmptyState();
    }
}
