package app.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.ctvideo.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStart;
import start.WithContentServer;

/** P8: the audio tab lists the shows of audiozones; a show opens its episodes, the menu opens the schedule. */
@RunWith(RobolectricTestRunner.class)
public class AudioTabTest extends WithContentServer {

    @Test
    public void audioTabOpensShowEpisodesAndSchedule() throws Exception {
        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_audio).get();
        List<String> shown = AppStart.texts(home.findViewById(R.id.container));
        assertTrue(shown.toString(), shown.contains("Morning Show"));

        PhoneScreens.click(home, "Morning Show");
        Activity show = PhoneScreens.open(shadowOf(home).getNextStartedActivity(), CategoryMediaFragment.class);
        List<String> episodes = AppStart.texts(show.getWindow().getDecorView());
        assertTrue(episodes.toString(), episodes.containsAll(List.of("Morning Show: bread and flour", "Morning Show: the new rail line")));
        assertTrue(episodes.toString(), !episodes.contains("Evening Talk: the election"));

        PhoneScreens.click(home, "All shows");
        Activity shows = PhoneScreens.open(shadowOf(home).getNextStartedActivity(), AudioShowsFragment.class);
        List<String> all = AppStart.texts(shows.getWindow().getDecorView());
        assertTrue(all.toString(), all.containsAll(List.of("Morning Show", "Evening Talk")));

        shadowOf(home).clickMenuItem(R.id.menu_media_schedule);
        Activity schedule = PhoneScreens.open(shadowOf(home).getNextStartedActivity(), ScheduleFragment.class);
        List<String> today = AppStart.texts(schedule.getWindow().getDecorView());
        assertTrue(today.toString(), today.contains("Evening Talk"));
    }

    /** A landscape tablet's show page has its own layout: the show's header beside or above its episodes. */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-land")
    public void audioTabOnALandscapeTabletOpensShowEpisodes() throws Exception {
        audioTabOpensShowEpisodesAndSchedule();
    }
}
