/*
 * Hosts the TV video detail screen for a category given as an extra. The fragment is built from
 * the intent extras on a fresh start and looked up by container id after recreation. It is offered
 * each key press through onPlaybackKey before default handling.
 */
package org.pritetix.leanback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import app.base2.BaseActivity;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Category;

import app.tv.screens.VideoDetailFragment;

public class VideoDetailActivity extends BaseActivity {

  private VideoDetailFragment videoFragment;

  public static Intent createIntent(Context context, Category category) {
    return new Intent(context, VideoDetailActivity.class).putExtra(
        "arg_category", category);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tv_activity_base);
    // After recreation the fragment manager restores the fragment, so only a fresh start adds one.
    if (savedInstanceState == null) {
      videoFragment = VideoDetailFragment.newInstance(getIntent().getExtras());
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.tv_frame_content, videoFragment);
      transaction.commit();
    } else {
      videoFragment =
          (VideoDetailFragment) getSupportFragmentManager().findFragmentById(R.id.tv_frame_content);
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The default key handler runs only when there is no fragment or the fragment does not consume
    // the key.
    return videoFragment != null && videoFragment.onPlaybackKey(keyCode) || super.onKeyDown(keyCode,
        event);
  }

  @Override protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    // Leaving the app is passed on as a HOME key, so the fragment reacts as it would to that key.
    if (videoFragment != null) videoFragment.onPlaybackKey(KeyEvent.KEYCODE_HOME);
  }
}
