/*
 * Runs the TV start path with the television qualifier and the TvUiModeManager shadow, under which
 * DeviceInfo.isTelevision() reports true. The intro test drives SplashActivity by advancing the
 * main looper clock until it starts the next activity. The other two build GuidedStepActivity from
 * its language or region intent. They click the current step's first action, then expect
 * LeanbackActivity to start and the first launch to be recorded as finished.
 */
package org.pritetix.leanback.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import androidx.leanback.app.GuidedStepSupportFragment;

import app.tv.screens.PrimaryServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RfeApplication;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.DeviceInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStart;
import start.TvUiModeManager;
import start.WithContentServer;

/** T1: the TV app starts at SplashActivity, plays the intro and goes on to the TV home (the stand-in data holds one service, so no language step). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = TvUiModeManager.class)
public class TvStartTest extends WithContentServer {

    @Test
    public void introGoesOnToTvHome() throws Exception {
        assertTrue(DeviceInfo.isTelevision());
        // setup() runs the full lifecycle, so the intro starts playing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each round moves the looper clock on 200 ms and sleeps 50 ms for background work: 50
        // rounds cover 10 seconds of intro time. peek leaves the intent in place for the get
        // below.
        for (int i = 0; i < 50 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LeanbackActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void languageWithOneRegionGoesHome() throws Exception {
        GuidedStepActivity steps = Robolectric.buildActivity(GuidedStepActivity.class,
                GuidedStepActivity.createLanguageIntent(RfeApplication.getInstance(), false, false)).setup().get();
        // The fragment for the step on screen, found through the activity's fragment manager.
        GuidedStepSupportFragment language = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(
                steps.getSupportFragmentManager());
        // With the server's single service, picking the first language leads straight home with no
        // region step.
        language.onGuidedActionClicked(language.getActions().get(0));
        AppStart.settle(1000);
        assertEquals(LeanbackActivity.class.getName(),
                shadowOf(steps).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppSettings.isFirstLaunchFinished());
    }

    @Test
    public void regionStepFinishesFirstLaunch() throws Exception {
        GuidedStepActivity steps = Robolectric.buildActivity(GuidedStepActivity.class,
                GuidedStepActivity.createRegionIntent(RfeApplication.getInstance(), false)).setup().get();
        GuidedStepSupportFragment region = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(
                steps.getSupportFragmentManager());
        // The region intent must open PrimaryServiceFragment as its step.
        assertTrue(region instanceof PrimaryServiceFragment);
        region.onGuidedActionClicked(region.getActions().get(0));
        AppStart.settle(500);
        assertEquals(LeanbackActivity.class.getName(),
                shadowOf(steps).getNextStartedActivity().getComponent().getClassName());
        // The next start goes past the guided steps.
        assertTrue(AppSettings.isFirstLaunchFinished());
    }
}
