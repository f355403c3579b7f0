/*
 * TV video playback host that turns a game controller's analog triggers and L2/R2 buttons into
 * seek commands on the playback fragment declared in its layout.
 */
package org.pritetix.leanback.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.base2.BaseActivity;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.fragment.LeanbackPlaybackFragment;

/**
 * PlaybackActivity for video playback.
 */
public class PlaybackActivity extends BaseActivity {

  private LeanbackPlaybackFragment playbackFragment;

  /**
   * Latch that makes one trigger pull seek once. It clears only when both triggers fall below
   * 0.45, a gap below the 0.5 press level, so small jitter around 0.5 does not repeat the seek.
   */
  private boolean stickHeld = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.tv_activity_playback);
    playbackFragment = (LeanbackPlaybackFragment) getSupportFragmentManager().findFragmentById(R.id.playback_controls_fragment);
  }

  /**
   * Left trigger at 0.6 seeks backward once, and later events at 0.55 do nothing. After both
   * triggers drop under 0.45, a new pull seeks again. The event counts as consumed while the latch
   * is set.
   */
  @Override public boolean onGenericMotionEvent(MotionEvent event) {
    float left = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
    if (left > 0.5f && !stickHeld) {
      playbackFragment.onSeekBackward();
      stickHeld = true;
    } else {
      float right = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);
      if (right > 0.5f && !stickHeld) {
        playbackFragment.onSeekForward();
        stickHeld = true;
      } else if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) < 0.45f && event.getAxisValue(MotionEvent.AXIS_RTRIGGER) < 0.45f) {
        stickHeld = false;
      }
    }
    return stickHeld || super.onGenericMotionEvent(event);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Digital trigger buttons seek on every key-down, without the latch.
    if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
      playbackFragment.onSeekBackward();
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
      playbackFragment.onSeekForward();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    // On leaving the app, the fragment resyncs its play-when-ready state.
    if (playbackFragment != null) {
      playbackFragment.syncPlayWhenReady();
    }
  }
}
