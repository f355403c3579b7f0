/*
 * Hosts the TV audio detail screen for a category carried in the intent extras. The fragment is
 * created from those extras on a fresh start, or looked up by container id after recreation. Key
 * presses, and leaving the app, are routed to it first.
 */
package org.pritetix.leanback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import app.tv.screens.AudioDetailFragment;

import app.base2.BaseActivity;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Category;

public class AudioDetailActivity extends BaseActivity {

  private AudioDetailFragment audioFragment;

  public static Intent createIntent(Context context, Category category) {
    return new Intent(context, AudioDetailActivity.class)
        .putExtra("arg_category", category);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tv_activity_base);
    // After recreation the fragment manager restores the fragment itself, so only a fresh start
    // adds one, and the else branch just re-reads the reference.
    if (savedInstanceState == null) {
      audioFragment = AudioDetailFragment.newInstance(getIntent().getExtras());
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.tv_frame_content, audioFragment);
      transaction.commit();
    } else {
      audioFragment =
          (AudioDetailFragment) getSupportFragmentManager().findFragmentById(R.id.tv_frame_content);
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Falls back to default key handling when there is no fragment or it does not consume the key.
    return audioFragment != null && audioFragment.handleKey(keyCode) ||
        super.onKeyDown(keyCode, event);
  }

  @Override protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    // Leaving the app is reported to the fragment as a HOME key press.
    if (audioFragment != null) audioFragment.handleKey(KeyEvent.KEYCODE_HOME);
  }
}
