package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import contentserver.ContentServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.AppSettings;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;

/** P8: the audio tab lists the shows of audiozones; a show opens its episodes, the menu opens the schedule. */
@RunWith(RobolectricTestRunner.class)
public class AudioTabDraft {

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
    public void audioTabOpensShowEpisodesAndSchedule() throws Exception {
        HomeActivity home = startOnTab(R.id.bottommbar_menu_audio);
        List<String> shown = AppStart.texts(home.findViewById(R.id.container));
        assertTrue(shown.toString(), shown.contains("Morning Show"));

        click(home, "Morning Show");
        Activity show = open(shadowOf(home).getNextStartedActivity(), CategoryMediaFragment.class);
        List<String> episodes = AppStart.texts(show.getWindow().getDecorView());
        assertTrue(episodes.toString(), episodes.contains("Morning Show: bread and flour"));
        assertTrue(episodes.toString(), !episodes.contains("Evening Talk: the election"));

        shadowOf(home).clickMenuItem(R.id.menu_media_schedule);
        Activity schedule = open(shadowOf(home).getNextStartedActivity(), ScheduleFragment.class);
        List<String> today = AppStart.texts(schedule.getWindow().getDecorView());
        assertTrue(today.toString(), today.contains("Evening Talk"));
    }

    static HomeActivity startOnTab(int tab) throws InterruptedException {
        AppSettings.setFirstLaunchFinished(true);
        AppSettings.disableNotificationScreen();
        Bundle saved = new Bundle();
        saved.putInt("KEY_SELECTED_TAB", tab);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup(saved).get();
        AppStart.settle(2000);
        return home;
    }

    /** Clicks the nearest clickable view around the text view showing the text. */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Starts the screen the intent asks for, as Android would, and lets it load. */
    static Activity open(Intent intent, Class<?> fragment) throws InterruptedException {
        assertEquals(fragment.getName(), intent.getStringExtra("FRAGMENT_CLASS_NAME"));
        Activity activity = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        AppStart.settle(2000);
        return activity;
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
