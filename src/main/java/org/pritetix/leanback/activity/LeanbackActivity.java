/*
 * Main TV screen. Each creation queues a one-time newscast check, adds the main fragment on a
 * fresh start, and subscribes to the TV update check. When the check returns update info, it opens
 * the guided update screen with that title and message.
 */
package org.pritetix.leanback.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base2.BaseActivity;
import app.content.UpdateChecker;

import logging.Logger;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.job.NewsCastCheckJob;
import org.pritetix.utils.SchedulerProvider;

import screens.MainFragment;

import work.WorkManagerAccess;

public class LeanbackActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tv_activity_base);
    // Runs on every onCreate, including recreation, so each recreation queues another check.
    WorkManagerAccess.getInstance(this).enqueue(NewsCastCheckJob.createOneTimeRequest());
    if (savedInstanceState == null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      // The main fragment gets all of this activity's intent extras.
      Fragment fragment = MainFragment.newInstance(getIntent().getExtras());
      transaction.replace(R.id.tv_frame_content, fragment);
      transaction.commit();
    }
    // Offers the update that the config recommends; its "later" keeps it away for a day.
    addDisposable(UpdateChecker.loadTvUpdateInfo()
        .compose(SchedulerProvider.schedulersTransformer())
        .subscribe(info -> startActivity(
            GuidedStepActivity.createUpdateIntent(this, info.getTitle(), info.getMessage())),
            throwable -> Logger.e(throwable, "Update check failed")));

  }

  /**
   * The search key opens SimpleFragmentActivity's third screen, the intro screen, and reports the
   * request as handled.
   */
  @Override public boolean onSearchRequested() {
    startActivity(SimpleFragmentActivity.createThirdScreenIntent(this));
    return true;
  }
}
