/*
 * Host for simple TV screens chosen by a target number in the intent: an error screen, two web
 * pages that are also tracked in analytics, and an intro screen. As a KeyDispatcher it keeps one
 * registered KeyHandler, which gets each key event before the activity's default dispatch.
 */
package org.pritetix.leanback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.base2.BaseActivity;
import app.keys.KeyDispatcher;
import app.keys.KeyHandler;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.tv.screens.ErrorGuidanceFragment;
import screens.IntroFragment;
import app.tv.screens.WebPageFragment;

public class SimpleFragmentActivity extends BaseActivity implements KeyDispatcher {

  /**
   * Holds at most one handler; registering a new one replaces the previous one.
   */
  private KeyHandler keyHandler;

  private static final String ARG_MESSAGE = "message";

  private static final String ARG_TARGET_SCREEN = "target_screen";
  private static final int SCREEN_NONE = -1;
  private static final int FIRST_SCREEN = 1;
  private static final int SECOND_SCREEN = 2;
  private static final int THIRD_SCREEN = 3;

  public static Intent createFirstScreenIntent(Context context) {
    return createIntent(context, FIRST_SCREEN);
  }

  public static Intent createErrorIntent(Context context, int message) {
    // message is a string resource id shown on the error screen; without it, the generic common
    // error text is used.
    return createIntent(context, SCREEN_NONE).putExtra(ARG_MESSAGE, message);
  }

  public static Intent createSecondScreenIntent(Context context) {
    return createIntent(context, SECOND_SCREEN);
  }

  public static Intent createThirdScreenIntent(Context context) {
    return createIntent(context, THIRD_SCREEN);
  }

  private static Intent createIntent(Context context, int targetScreen) {
    Intent intent = new Intent(context, SimpleFragmentActivity.class);
    intent.putExtra(ARG_TARGET_SCREEN, targetScreen);
    return intent;
  }

  @Override public void registerHandler(KeyHandler handler) {
    keyHandler = handler;
  }

  @Override public void unregisterHandler(KeyHandler handler) {
    // Clears only if the same instance is still registered, so a late unregister from an old
    // handler does not drop a newer one.
    if (keyHandler == handler) {
      keyHandler = null;
    }
  }

  /**
   * The registered handler (the about and privacy pages scroll with the D-pad) sees each key first.
   */
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    return keyHandler != null && keyHandler.onKey(getCurrentFocus(), event.getKeyCode(), event)
        || super.dispatchKeyEvent(event);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without the extra the activity shows nothing; a number outside the four known ones falls to
    // the no-content error below.
    if (getIntent().hasExtra(ARG_TARGET_SCREEN)) {
      switch (getIntent().getIntExtra(ARG_TARGET_SCREEN, 0)) {
        // SCREEN_NONE is the error screen; its message comes from the extra set by
        // createErrorIntent.
        case SCREEN_NONE: {
          ErrorGuidanceFragment.showErrorFragment(this,
              getIntent().getIntExtra(ARG_MESSAGE, R.string.tv_common_error), android.R.id.content);
          break;
        }
        case FIRST_SCREEN: {
          AnalyticsHelper.trackAboutUs();
          WebPageFragment.showPage(this, 0, android.R.id.content);
          break;
        }
        case SECOND_SCREEN: {
          AnalyticsHelper.trackPrivacyPolicy();
          WebPageFragment.showPage(this, 1, android.R.id.content);
          break;
        }
        case THIRD_SCREEN: {
          IntroFragment.show(this, android.R.id.content);
          break;
        }
        default: {
          ErrorGuidanceFragment.showErrorFragment(this, R.string.tv_no_content_error,
              android.R.id.content);
          break;
        }
      }
    }
  }
}
