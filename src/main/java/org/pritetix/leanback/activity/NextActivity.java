/*
 * Hosts the TV next fragment. It is added on a fresh start and found again by container id after
 * recreation. It gets the first chance at each key press, plus a HOME key when the user leaves.
 */
package org.pritetix.leanback.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import app.base2.BaseActivity;

import org.pritetix.ctvideo.R;

import app.tv.screens.NextFragment;

public class NextActivity extends BaseActivity {

  private NextFragment nextFragment;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tv_activity_base);
    if (savedInstanceState == null) {
      nextFragment = NextFragment.newInstance();
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.tv_frame_content, nextFragment);
      transaction.commit();
    } else {
      nextFragment =
          (NextFragment) getSupportFragmentManager().findFragmentById(R.id.tv_frame_content);
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // && binds tighter than ||, so the default handler runs only when there is no fragment or the
    // fragment returns false.
    return nextFragment != null && nextFragment.handleKey(keyCode) || super.onKeyDown(keyCode, event);
  }

  @Override protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    if (nextFragment != null) nextFragment.handleKey(KeyEvent.KEYCODE_HOME);
  }
}
