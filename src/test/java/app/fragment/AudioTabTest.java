package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.presenter.AudioListPresenter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.MediaPlayerActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.mediaplayer.service.RfeMediaPlaybackService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import start.AppStart;
import start.WithContentServer;

/**
 * P8: the audio tab lists the shows of audiozones; a show opens its episodes, the menu opens the schedule, and a programme of
 * the schedule plays in the full player.
 */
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
        // The dark page's toolbar is dark under its title, and the new-episode alerts action shows its word.
        assertEquals(show.getColor(R.color.toolbar_dark_background),
                ((ColorDrawable) show.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals("Morning Show", ((AppCompatActivity) show).getSupportActionBar().getTitle().toString());
        assertTrue(AppStart.texts(show.findViewById(R.id.toolbar)).contains("Alerts"));

        PhoneScreens.click(home, "All shows");
        Activity shows = PhoneScreens.open(shadowOf(home).getNextStartedActivity(), AudioShowsFragment.class);
        List<String> all = AppStart.texts(shows.getWindow().getDecorView());
        assertTrue(all.toString(), all.containsAll(List.of("Morning Show", "Evening Talk")));
        assertEquals("All shows", ((AppCompatActivity) shows).getSupportActionBar().getTitle().toString());

        shadowOf(home).clickMenuItem(R.id.menu_media_schedule);
        Activity schedule = PhoneScreens.open(shadowOf(home).getNextStartedActivity(), ScheduleFragment.class);
        List<String> today = AppStart.texts(schedule.getWindow().getDecorView());
        assertTrue(today.toString(), today.contains("Evening Talk"));

        // A programme of the schedule plays in the full player, whose show row's All episodes can be read on its dark screen.
        ServiceController<RfeMediaPlaybackService> service = Robolectric.buildService(RfeMediaPlaybackService.class).create();
        PhoneScreens.click(schedule, "Morning Show");
        AppStart.settle(1000);
        PhoneScreens.deliver(service, "ACTION_PLAY");
        Activity player = Robolectric.buildActivity(MediaPlayerActivity.class, shadowOf(schedule).getNextStartedActivity()).setup().get();
        AppStart.settle(1000);
        TextView allEpisodes = (TextView) AppStart.findText(player.getWindow().getDecorView(), "All episodes");
        int background = allEpisodes.getBackgroundTintList().getColorForState(allEpisodes.getDrawableState(), 0);
        assertTrue(ColorUtils.calculateContrast(allEpisodes.getCurrentTextColor(), background) > 4.5);
        service.destroy();
    }

    /** A finished episode reloads the shows while the tab is started, and not while it is stopped. */
    @Test
    public void aFinishedEpisodeReloadsTheTabOnlyWhileItIsStarted() throws Exception {
        ActivityController<HomeActivity> home = PhoneScreens.startOnTab(R.id.bottommbar_menu_audio);
        AudioListPresenter presenter = home.get().getSupportFragmentManager().getFragments().stream()
                .filter(AudioFragment.class::isInstance).map(f -> ((AudioFragment) f).getPresenter()).findFirst().get();
        home.pause().stop();
        // Delivered at once, so a reload is still loading when it is checked.
        LocalBroadcastManager events = LocalBroadcastManager.getInstance(home.get());
        events.sendBroadcastSync(new Intent("E_PLAYER_COMPLETED"));
        assertFalse(presenter.loadingState.get());

        home.restart().resume();
        AppStart.settle(1000);
        events.sendBroadcastSync(new Intent("E_PLAYER_COMPLETED"));
        assertTrue(presenter.loadingState.get());
        AppStart.settle(1000);
    }

    /** A landscape tablet's show page has its own layout: the show's header beside or above its episodes. */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-land")
    public void audioTabOnALandscapeTabletOpensShowEpisodes() throws Exception {
        audioTabOpensShowEpisodesAndSchedule();
    }
}
