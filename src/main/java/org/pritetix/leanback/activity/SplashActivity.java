/*
 * Plays a bundled intro video on the launch screen, then moves on. onCreate builds an ExoPlayer
 * bound to a texture view that stays invisible until playback is ready, then fades it in. When the
 * video ends or fails, navigateAfterSplash opens the main TV screen, or language selection when
 * first launch is unfinished and more than one service exists. onPause releases the player and
 * finishes, so the splash is never resumed.
 */
package org.pritetix.leanback.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.video.VideoSize;

import app.base2.BaseActivity;

import app.playback2.PlaybackListener;
import app.resources2.ServiceProvider;

import player.PlayerLogger;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.utils.VideoTextureView;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class SplashActivity extends BaseActivity {
  private VideoTextureView videoView;
  private ExoPlayer player;

  private void navigateAfterSplash() {
    // The language path starts a new task with clear-top and finishes here. The main-screen path
    // does not finish here; the activity ends in onPause once the new screen covers it.
    if (AppSettings.isFirstLaunchFinished() || ServiceProvider.hasSingleService()) {
      openLeanback();
    } else {
      startActivity(GuidedStepActivity.createLanguageIntent(this, false, false).addFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
      finish();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tv_video_texture);
    this.videoView = (VideoTextureView) findViewById(R.id.video_surface);
    // Keeps the surface hidden until the first ready state; the alpha check there makes the fade
    // run only once.
    videoView.setAlpha(0.0f);

    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();

    DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);

    player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector)
        .setBandwidthMeter(bandwidthMeter)
        .build();
    player.addListener(new PlayerLogger(trackSelector));
    player.addListener(new PlaybackListener() {
      @Override public void onVideoSizeChanged(final VideoSize videoSize) {
        // Aspect ratio is width over height, so 1920 by 1080 gives about 1.78.
        SplashActivity.this.videoView.setVideoWidthHeightRatio(videoSize.width / (float) videoSize.height);
      }

      @Override public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
          // Both the end of playback and a playback error lead to the same navigation, so a broken
          // intro still moves the user on.
          navigateAfterSplash();
        } else if (state == Player.STATE_READY && videoView.getAlpha() == 0f) {
          videoView.animate()
              .alpha(1f)
              .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
              .setInterpolator(new LinearInterpolator());
        }
      }

      @Override public void onPlayerError(PlaybackException error) {
        navigateAfterSplash();
      }
    });

    AnalyticsHelper.trackAppLaunch();

    player.setVideoTextureView(videoView);
    player.setPlayWhenReady(true);

    MediaItem mediaItem =
        new MediaItem.Builder().setUri(Uri.parse("asset:///intro.mp4")).build();

    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, SplashActivity.class.getSimpleName());

    ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);

    player.setMediaSource(videoSource);
    player.prepare();
  }

  @Override protected void onPause() {
    super.onPause();
    // The view is detached and the player stopped before release; after release the player cannot
    // be used, and finish() makes sure a later onResume never meets it.
    player.clearVideoTextureView(videoView);
    player.stop();
    player.release();
    finish();
  }

  private void openLeanback() {
    startActivity(new Intent(this, LeanbackActivity.class));
  }
}
