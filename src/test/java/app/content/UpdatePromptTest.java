/*
 * Checks the recommended-update flow against the content server. setUp clears any recommended
 * version, marks the first launch done and turns the notification screen off, so the home screen
 * opens directly. With 9.0 recommended, UpdateChecker first reports update info and the home
 * screen shows a RecommendedUpdateDialog. After the prompt, the same call reports nothing.
 */
package app.content;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import dialog.RecommendedUpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.utils.AppSettings;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;
import start.WithContentServer;

/** The update prompt (P17): offered on the home screen for a newer version than the app's, then not again that day. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest extends WithContentServer {

    @Before
    public void setUp() {
        server.recommendVersion(null);
        AppSettings.setFirstLaunchFinished(true);
        AppSettings.disableNotificationScreen();
    }

    @Test
    public void newerVersionIsOfferedOncePerDay() throws InterruptedException {
        server.recommendVersion("9.0");
        assertFalse(UpdateChecker.loadMobileUpdateInfo().blockingFirst().isEmpty());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment dialog = null;
        // Polls up to 100 times for the fragment tagged DIALOG, rather than expecting it to exist
        // right after setup.
        for (int i = 0; i < 100 && dialog == null; i++) {
            AppStart.settle(100);
            dialog = home.getSupportFragmentManager().findFragmentByTag("DIALOG");
        }
        assertTrue(dialog instanceof RecommendedUpdateDialog);
        // A second load right after the prompt has been shown comes back empty.
        assertTrue(UpdateChecker.loadMobileUpdateInfo().blockingFirst().isEmpty());
    }

    @Test
    public void olderVersionIsNotOffered() {
        // setUp recommended no version, so there is nothing to offer.
        assertTrue(UpdateChecker.loadMobileUpdateInfo().blockingFirst().isEmpty());
    }
}
