/*
 * Single host for several TV guided-step screens. Callers build an intent with one of the factory
 * methods, which put a screen number and that screen's arguments into the extras. onCreate reads
 * the number, adds the matching fragment as root into the content view, and pulls the fragment's
 * arguments back out of the same intent.
 */
package org.pritetix.leanback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import app.base2.BaseActivity;

import app.tv.screens.AutoPlayFragment;
import app.tv.screens.LanguageSelectionFragment;
import app.tv.screens.PrimaryServiceFragment;
import app.tv.screens.ProxySettingsFragment;
import app.tv.screens.RecommendedUpdateFragment;
import app.tv.screens.ResumeChoiceFragment;

public class GuidedStepActivity extends BaseActivity {
  /**
   * Screen numbers run from 1 to 6. A missing extra, or any number outside them, leaves the
   * activity with no content.
   */
  public static final String ARG_GUIDE_SCREEN = "guide_screen";
  public static final int GUIDE_PROXY_SETTINGS = 1;
  public static final int GUIDE_RESUME_CHOICE = 2;
  public static final int GUIDE_AUTOPLAY = 3;
  public static final int GUIDE_SELECT_LANGUAGE = 4;
  public static final int GUIDE_SELECT_REGION = 5;
  public static final int GUIDE_UPDATE = 6;

  public GuidedStepActivity() {
  }

  public static Intent createScreenIntent(Context context, int guideScreen) {
    return new Intent(context, GuidedStepActivity.class).putExtra(ARG_GUIDE_SCREEN, guideScreen);
  }

  /**
   * Title and message are read back with getStringArg for the update screen and are null if
   * absent.
   */
  public static Intent createUpdateIntent(Context context, String title, String message) {
    return new Intent(context, GuidedStepActivity.class).putExtra(ARG_GUIDE_SCREEN, GUIDE_UPDATE)
        .putExtra("recommended_update_title", title)
        .putExtra("recommended_update_message", message);
  }

  /**
   * Both flags go to the language screen; a missing value reads as false.
   */
  public static Intent createLanguageIntent(Context context, boolean isUpdate,
      boolean isPreselected) {
    return new Intent(context, GuidedStepActivity.class)
        .putExtra(ARG_GUIDE_SCREEN, GUIDE_SELECT_LANGUAGE)
        .putExtra("select_language_is_update", isUpdate)
        .putExtra("select_language_is_preselected", isPreselected);
  }

  public static Intent createRegionIntent(Context context, boolean isUpdate) {
    return new Intent(context, GuidedStepActivity.class)
        .putExtra(ARG_GUIDE_SCREEN, GUIDE_SELECT_REGION)
        .putExtra("select_region_is_update", isUpdate);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!getIntent().hasExtra(ARG_GUIDE_SCREEN)) return;
    // The default 0 matches no case, so the switch adds nothing.
    int guideScreen = getIntent().getIntExtra(ARG_GUIDE_SCREEN, 0);
    switch (guideScreen) {
      case GUIDE_PROXY_SETTINGS: {
        GuidedStepSupportFragment.addAsRoot(this, new ProxySettingsFragment(), android.R.id.content);
        break;
      }
      case GUIDE_RESUME_CHOICE: {
        // The resume-choice screen receives all intent extras as its arguments, while the other
        // screens receive single named values.
        GuidedStepSupportFragment.addAsRoot(this,
            ResumeChoiceFragment.newInstance(getIntent().getExtras()), android.R.id.content);
        break;
      }
      case GUIDE_AUTOPLAY: {
        GuidedStepSupportFragment.addAsRoot(this, AutoPlayFragment.newInstance(),
            android.R.id.content);
        break;
      }
      case GUIDE_SELECT_LANGUAGE: {
        GuidedStepSupportFragment.addAsRoot(this, LanguageSelectionFragment.newInstance(
                getBooleanArg("select_language_is_update"),
                getBooleanArg("select_language_is_preselected")),
            android.R.id.content);
        break;
      }
      case GUIDE_SELECT_REGION: {
        GuidedStepSupportFragment.addAsRoot(this,
            PrimaryServiceFragment.newInstance(getBooleanArg("select_region_is_update")),
            android.R.id.content);
        break;
      }
      case GUIDE_UPDATE : {
        GuidedStepSupportFragment.addAsRoot(this,
            RecommendedUpdateFragment.newInstance(getStringArg("recommended_update_title"),
                getStringArg("recommended_update_message")),
            android.R.id.content);
        break;
      }
    }
  }

  /**
   * An absent boolean reads as false, and an absent string comes back as null.
   */
  private boolean getBooleanArg(String key) {
    return getIntent().getBooleanExtra(key, false);
  }

  private String getStringArg(String key) {
    return getIntent().getStringExtra(key);
  }
}
