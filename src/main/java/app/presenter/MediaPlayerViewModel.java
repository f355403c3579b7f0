/*
 * Drives a media player screen from the application's shared audio player. Player callbacks and
 * updatePlaybackState copy the player's item, play state, duration, buffer and position into
 * observable fields and format the times with TimeFormatter. During live playback the position is
 * instead derived from the time elapsed since the media was published. A Handler schedules the
 * automatic hiding of the controls, and every show, tap or pause clears its queue first. The
 * seeking flag, set by the view, stops position callbacks from overwriting the position while the
 * user is seeking.
 */
package app.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import base.BaseView;
import base.BasePresenter;
import app.content.BookmarkModel;
import app.player.MediaPlayerImpl;
import app.player.events.PlayerEventListener;

import java.util.ArrayList;
import java.util.Collections;

import org.pritetix.RfeApplication;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.TimeFormatter;

public class MediaPlayerViewModel extends BasePresenter<MediaPlayerViewModel.MediaPlayerView>
    implements PlayerEventListener {

  /**
   * The item currently loaded in the player, refreshed on view binding and on each playback state
   * update.
   */
  public final ObservableField<Media> media = new ObservableField<>();

  /**
   * Set from whether a bookmark exists for the current audio or video; updated through bindMedia.
   */
  public final ObservableBoolean canShare = new ObservableBoolean();
  public final ObservableBoolean playing = new ObservableBoolean();
  public final ObservableBoolean loading = new ObservableBoolean();
  public final ObservableBoolean bufferingVisible = new ObservableBoolean();
  public final ObservableBoolean controlsVisible = new ObservableBoolean();
  public final ObservableBoolean isTablet = new ObservableBoolean();

  /**
   * Position in the units the player reports. For live media it holds the seconds since
   * publication instead.
   */
  public final ObservableField<Integer> currentPosition = new ObservableField<>(0);
  public final ObservableField<Integer> duration = new ObservableField<>(0);
  public final ObservableField<String> formattedDuration = new ObservableField<>();
  /**
   * Derived as a share of the duration from the player's buffering value, which is treated as a
   * percentage.
   */
  public final ObservableField<Integer> bufferedPosition = new ObservableField<>(0);
  public final ObservableField<String> formattedPosition = new ObservableField<>();

  /**
   * A single Runnable instance, so removeCallbacksAndMessages(null) and re-posting always deal
   * with the same task.
   */
  private final Runnable hideControlsTask =
      () -> MediaPlayerViewModel.this.hideControls();
  private Handler handler;
  private MediaPlayerImpl player;
  /**
   * While true, non-live position callbacks leave currentPosition and formattedPosition untouched.
   */
  private boolean seeking;

  public MediaPlayerViewModel() {
    player = RfeApplication.getInstance().getAudioPlayer();
    // Created without a Looper argument, so it runs tasks on the thread that constructed the
    // presenter.
    handler = new Handler();
  }

  /**
   * Any media that is not Audio is cast to Video, so other Media subtypes would fail the cast.
   */
  private void bindMedia(Media media) {
    if (media instanceof Audio) {
      canShare.set(BookmarkModel.hasAudioBookmark((Audio)media));
    } else {
      canShare.set(BookmarkModel.hasVideoBookmark((Video)media));
    }
  }

  private void hideControls() {
    // Animates the controls out only when a view and context exist. The visible flag then flips at
    // the animation's end, so the controls stay visible while they fade.
    if (isViewAttached() && getContext() != null) {
      getView().hideWithAnimation(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) { /* Not needed but required by interface */ }

        @Override
        public void onAnimationEnd(Animation animation) {
          controlsVisible.set(false);
        }

        @Override
        public void onAnimationRepeat(Animation animation) { /* Not needed but required by interface */ }
      });
    } else {
      // With no attached view, the controls are simply marked hidden.
      controlsVisible.set(false);
    }
  }

  @Override
  public void onBindView(MediaPlayerView view) {
    super.onBindView(view);
    // Takes the item from the player so a newly bound view shows whatever is already loaded.
    media.set(player.getItem());
    if (media.get() != null) {
      bindMedia(media.get());
    }
  }

  public void togglePlayback() {
    if (playing.get()) {
      // Cancels any pending auto-hide, so the controls stay on screen while paused.
      handler.removeCallbacksAndMessages(null);
      player.pausePlayer();
    } else {
      showControls();
      // An existing player is resumed. Otherwise playback starts from a one-item list holding the
      // player's current item.
      if (player.hasPlayer()) {
        player.requestPlayback();
      } else {
        player.playWithList(player.getItem(),
            new ArrayList<>(Collections.singletonList((Media)player.getItem())));
      }
    }
  }

  public void onScreenTap() {
    // Clearing first means a tap always replaces, rather than stacks with, a pending hide.
    handler.removeCallbacksAndMessages(null);
    if (controlsVisible.get()) {
      // Hides the controls right away on the next Handler pass instead of waiting for the timer.
      handler.post(hideControlsTask);
    } else {
      showControls();
    }
  }

  public void showControls() {
    controlsVisible.set(true);
    handler.removeCallbacksAndMessages(null);
    // Restarts the 5000 ms auto-hide timer, so each call pushes the hide back by a full five
    // seconds.
    handler.postDelayed(hideControlsTask, 5000);
  }

  public void updatePlaybackState() {
    media.set(player.getItem());
    getView().showMedia(media.get());

    // Playing means the player exists and is not paused; a missing player always reads as not
    // playing.
    playing.set(!player.isPaused() && player.hasPlayer());
    loading.set(player.isPreparing());

    if (player.isPlayingLive()) {
      duration.set(media.get().getDuration());
      formattedDuration.set(media.get().getFormattedDuration());
      // Live position is the time since publication capped at the duration times 1000. With a 60
      // duration and publication 90000 ms ago, min(90000, 60000) gives 60000 for the formatter.
      long difference = System.currentTimeMillis() - media.get().getPubDateTimestamp();
      long newPosition = Math.min(difference, media.get().getDuration() * 1000);
      formattedPosition.set(TimeFormatter.formatDuration(newPosition));
      currentPosition.set(TimeFormatter.getSecondsSincePublished(media.get()));
    } else {
      duration.set(player.getDuration2());
      formattedDuration.set(TimeFormatter.formatDuration(duration.get()));
      // Buffered position is duration divided by 100 times the buffering value. A 200000 duration
      // at 25 gives 2000 × 25 = 50000.
      bufferedPosition.set((int)((duration.get() / 100f) * player.getBuffering()));
      currentPosition.set(player.getPosition());
      // The shown position is clamped to the duration so the text never reads past the end.
      formattedPosition.set(TimeFormatter.formatDuration(Math.min(currentPosition.get(), duration.get())));
    }

    if (media.get() != null) {
      bindMedia(media.get());
    }
  }

  @Override
  public void onPositionChanged(int length, int position, int buffer) {
    if (player.isPlayingLive()) {
      duration.set(media.get().getDuration());
      formattedDuration.set(media.get().getFormattedDuration());
      long difference = System.currentTimeMillis() - media.get().getPubDateTimestamp();
      // In the live branch the elapsed time is capped by the reported length rather than by the
      // media duration as in updatePlaybackState.
      long newPosition = Math.min(difference, length);
      formattedPosition.set(TimeFormatter.formatDuration(newPosition));
      currentPosition.set(TimeFormatter.getSecondsSincePublished(media.get()));
    } else {
      duration.set(length);
      formattedDuration.set(TimeFormatter.formatDuration(length));
      bufferedPosition.set((int)((length / 100f) * buffer));

      // Duration and buffer still update during a seek, but the position is left to the view until
      // setSeeking(false).
      if (!seeking) {
        currentPosition.set(position);
        formattedPosition.set(TimeFormatter.formatDuration(Math.min(position, length)));
      }
    }
  }

  @Override
  public void onPlaying() {
    playing.set(true);
    loading.set(false);
  }

  @Override
  public void onPreparing() {
    // Reads the player again from the application, since onPreparing may announce a different
    // instance from the one captured in the constructor.
    player = RfeApplication.getInstance().getAudioPlayer();
    loading.set(true);
    getView().onPlayerReady();
    updatePlaybackState();
  }

  @Override
  public void onCreate(Bundle state, Bundle args) {
    super.onCreate(state, args);
    // Shows zero-time text for both labels until the first state update arrives.
    formattedPosition.set(TimeFormatter.formatDuration(0L));
    formattedDuration.set(TimeFormatter.formatDuration(0L));
    isTablet.set(DeviceInfo.isTablet());
    showContent();
  }

  /**
   * Returns this presenter, so the caller registers it with the player to receive the callbacks
   * below.
   */
  public PlayerEventListener getPlaybackListener() {
    return this;
  }

  public MediaPlayerImpl getPlayer() {
    return player;
  }

  public void onFullscreenClicked() {
    getView().openFullscreen();
  }

  public void setSeeking(boolean seeking) {
    this.seeking = seeking;
  }

  @Override
  public void onCompleted() {
    getView().hideProgress();
  }

  @Override
  public void onUpdateOngoing() {
    updatePlaybackState();
  }

  @Override
  public void onAspectRatioChanged(float aspectRatio) {
    getView().setVideoAspectRatio(aspectRatio);
  }

  @Override
  public void onPaused() {
    playing.set(false);
  }

  @Override
  public void onFirstFrameRendered() {
    // Set on the first rendered frame and never cleared in this class.
    bufferingVisible.set(true);
  }

  @Override
  public void onSettingsUpdated() {
    updatePlaybackState();
  }

  public interface MediaPlayerView extends BaseView {

    void showMedia(Media media);

    void hideWithAnimation(Animation.AnimationListener listener);

    void onPlayerReady();

    void setVideoAspectRatio(float aspectRatio);

    void openFullscreen();

    void hideProgress();
  }
}
