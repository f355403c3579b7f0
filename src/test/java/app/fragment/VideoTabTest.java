package app.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import contentserver.ContentServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;

/** P9: the Latest tab lists the top stories; the video schedule lists today's videoscheduler items. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void latestVideosAndSchedule() throws Exception {
        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_video_latest).get();
        List<String> latest = AppStart.texts(home.findViewById(R.id.container));
        assertTrue(latest.toString(), latest.contains("Parliament passes the budget after a long night"));

        // The primary service has no video tab; this is the screen its schedule menu opens.
        Activity schedule = PhoneScreens.open(SimpleFragmentActivity.newIntentBuilder(home, VideoScheduleFragment.class)
                .setAllowRotate(true).setTheme2(R.style.AppTheme_DarkTheme).build(), VideoScheduleFragment.class);
        List<String> today = AppStart.texts(schedule.getWindow().getDecorView());
        assertTrue(today.toString(), today.contains("Evening News"));
    }
}
