/*
 * Uses the full content data, in which several items are live. It checks that the audio tab's
 * toolbar live button becomes visible after a pause and resume, and that it opens the live feed
 * page. That page must list the TV, radio and live-blog entries and leave no picture unloaded.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.ctvideo.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.AppStart;
import start.WithContentServer;

/** P10: live content shows the toolbar's live button; with several live items it opens the live feed, each with its picture. */
@RunWith(RobolectricTestRunner.class)
public class LiveButtonTest extends WithContentServer {

    @Test
    public void liveButtonOpensLiveFeed() throws Exception {
        // The first check at start sees the placeholder feed; the next one (a minute later, or on return) the loaded one.
        ActivityController<HomeActivity> controller = PhoneScreens.startOnTab(R.id.bottommbar_menu_audio);
        // The controller is kept so that the same activity is paused and resumed, rather than a
        // new one being started.
        HomeActivity home = controller.pause().resume().get();
        AppStart.settle(500);
        View live = home.findViewById(R.id.toolbar_live);
        assertEquals(View.VISIBLE, live.getVisibility());

        live.performClick();
        // Gives the click's work time to start the live feed activity before its intent is read.
        AppStart.settle(1000);
        Activity feed = PhoneScreens.open(shadowOf(home).getNextStartedActivity(), LiveFeedFragment.class);
        List<String> items = AppStart.texts(feed.getWindow().getDecorView());
        assertTrue(items.toString(), items.containsAll(List.of("Watch live", "Listen live", "Live: budget day as it happens")));
        assertEquals(0, PhoneScreens.picturesNotLoaded(feed.findViewById(R.id.content)));
    }

}
