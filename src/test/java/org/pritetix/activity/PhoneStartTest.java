/*
 * Starts HomeActivity under Robolectric with the test content server and checks where the app
 * goes. On a first launch, HomeActivity hands off to SimpleFragmentActivity hosting
 * FirstLaunchFragment and finishes itself. Once AppSettings records the first launch as finished,
 * it shows the home tab and loads the server's stories. One test reruns the later-launch test
 * after storing an unlisted primary service, then restores the stored one. The tablet test drives
 * onboarding by the text on screen through AppStart helpers, settling the looper after every
 * click.
 */
package org.pritetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.content.ServiceRepository;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppSettings;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStart;
import start.WithContentServer;

import app.onboarding.FirstLaunchFragment;

/**
 * The phone app starts (RfeApplication from the manifest, then HomeActivity) against the stand-in server: onboarding
 * on the first launch (on a tablet too), later the home tab with the server's stories.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStartTest extends WithContentServer {

    @Test
    public void firstLaunchOpensOnboarding() {
        // Only create() is run: the redirect to onboarding has already been started by the time
        // onCreate returns, which the assertions below rely on.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FirstLaunchFragment.class.getName(), next.getStringExtra("FRAGMENT_CLASS_NAME"));
        assertEquals(R.layout.activity_simple_fragment_onboarding, next.getIntExtra("KEY_ACTIVITY_CONTENT_VIEW", 0));
        // HomeActivity must finish itself once it hands over to onboarding.
        assertTrue(home.isFinishing());
    }

    @Test
    public void laterLaunchShowsHomeTab() throws InterruptedException {
        // Both settings are written before the activity is built, because the launch path is
        // chosen during setup.
        AppSettings.setFirstLaunchFinished(true);
        AppSettings.disableNotificationScreen();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling runs the work posted to the main looper, such as fragment transactions, before
        // the views and fragments are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView tabs = home.findViewById(R.id.bottomNavigation);
        assertEquals(R.id.bottommbar_menu_home, tabs.getSelectedItemId());
        assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.container));
        // The stories come from the server asynchronously, so the headline is polled for in the
        // view tree rather than checked once.
        assertTrue(AppStart.waitUntil(() -> AppStart.findText(home.getWindow().getDecorView(), "Snap election called for the autumn") != null));
    }

    @Test
    public void aStoredServiceNoLongerListedStartsOnTheDefaultService() throws InterruptedException {
        // The primary service as currently stored, kept for the comparison and for the restore in
        // the finally block.
        Service listed = ServiceRepository.getPrimaryService();
        // A service an earlier version listed, kept as the primary one.
        ServiceRepository.savePrimaryService(new Service(99, "525", "s", "d", "ls", "name", "p", "RU", "region", "Russian",
                "ru-name", true, false, "nc", "RU", "ru", "al", "https://news.example/", false, true, true, true, true, true,
                true, true, "54", "https://news.example/p", false, "", false)).blockingFirst();
        // This reuses the whole later-launch test, then checks that the unknown stored service was
        // replaced by the listed one.
        try {
            laterLaunchShowsHomeTab();
            assertEquals(listed, ServiceRepository.getPrimaryService());
        } finally {
            // Restoring in finally keeps the made-up service out of later tests even when an
            // assertion fails.
            ServiceRepository.savePrimaryService(listed).blockingFirst();
        }
    }

    /**
     * These qualifiers give a smallest width of 600dp, so the activity runs with tablet resources.
     */
    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void onboardingOnATabletAsksInWordsForNotificationsThenOpensHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        SimpleFragmentActivity onboarding = Robolectric.buildActivity(SimpleFragmentActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        AppStart.findText(onboarding.getWindow().getDecorView(), "Get started").performClick();
        AppStart.settle(500);

        View step = onboarding.getWindow().getDecorView();
        assertNotNull(AppStart.findText(step, "Notifications"));
        assertNotNull(AppStart.findText(step, "Get an alert when big news breaks."));
        AppStart.findText(step, "Next").performClick();
        AppStart.settle(500);
        // Accepting this prompt must turn live alerts on and start HomeActivity from the
        // onboarding activity.
        AppStart.answerYes(onboarding);
        AppStart.settle(500);
        assertTrue(ServiceRepository.isLiveAlertsEnabled());
        assertEquals(HomeActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
    }
}
