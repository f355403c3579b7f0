/*
 * Checks the video screens against the content server: the Latest tab and the schedule screen, the
 * video tab's show list, and a show's episodes on a phone and a landscape tablet. It also checks
 * the schedule's alarm, which stores a reminder and enqueues or cancels its WorkManager job. Tests
 * that need the video tab switch it on with videoTab, which sets two private boolean fields of the
 * shared primary Service by reflection; the @After method switches them off again. Screens started
 * from another screen are taken from the shadow's started activities and built with
 * PhoneScreens.open, which checks the fragment named in the intent.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.content.ScheduledMediaStore;
import app.content.ServiceRepository;
import app.databinding.MediaScheduleBinding;
import app.items.VideoItem;
import app.presenter.VideoClipsPresenter;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.TimeFormatter;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.AppStart;
import start.WithContentServer;

/**
 * P9: the Latest tab lists the top stories; the video tab lists the shows of videozones and a show its videoclips;
 * the video schedule lists the videoscheduler items, and its alarm sets and clears a reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest extends WithContentServer {

    /**
     * Switches the video tab and its schedule on or off in the primary service, whose settings have them off. The
     * service list lives as long as the test run, so each test switches them off again.
     */
    private static void videoTab(boolean on) throws ReflectiveOperationException {
        Service primary = ServiceRepository.getPrimaryService();
        for (String setting : new String[] {"enableVideoBottomBarMenuItem", "enableVideoScheduleTab"}) {
            // The fields are set on the very object getPrimaryService returns, so every screen
            // reading that service sees the change; a missing field throws NoSuchFieldException.
            Field field = Service.class.getDeclaredField(setting);
            field.setAccessible(true);
            field.setBoolean(primary, on);
        }
    }

    @After
    public void videoTabOff() throws ReflectiveOperationException {
        videoTab(false);
    }

    @Test
    public void latestVideosAndSchedule() throws Exception {
        // The Latest tab is restored directly, with no need for the video tab switch.
        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_video_latest).get();
        List<String> latest = AppStart.texts(home.findViewById(R.id.container));
        assertTrue(latest.toString(), latest.contains("Parliament passes the budget after a long night"));

        // The primary service has no video tab; this is the screen its schedule menu opens.
        Activity schedule = PhoneScreens.open(SimpleFragmentActivity.newIntentBuilder(home, VideoScheduleFragment.class)
                .setAllowRotate(true).setTheme2(R.style.AppTheme_DarkTheme).build(), VideoScheduleFragment.class);
        List<String> today = AppStart.texts(schedule.getWindow().getDecorView());
        assertTrue(today.toString(), today.contains("Evening News"));
    }

    @Test
    public void videoTabListsTheShowsAndAShowItsEpisodes() throws Exception {
        videoTab(true);
        // The home tab opens first and the video tab is clicked, as a user would; the wait lasts
        // until its All shows link appears.
        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_home).get();
        home.findViewById(R.id.bottommbar_menu_video).performClick();
        assertTrue(AppStart.waitUntil(() -> AppStart.findText(home.findViewById(R.id.container), "All shows") != null));

        PhoneScreens.click(home, "All shows");
        // All shows starts a new activity, whose intent must name VideoShowsFragment.
        Activity shows = PhoneScreens.open(shadowOf(home).getNextStartedActivity(), VideoShowsFragment.class);
        List<String> all = AppStart.texts(shows.getWindow().getDecorView());
        assertTrue(all.toString(), all.containsAll(List.of("Evening News", "Documentaries")));
        assertEquals("All shows", ((AppCompatActivity) shows).getSupportActionBar().getTitle().toString());

        // A show opens once its episodes have loaded.
        PhoneScreens.click(shows, "Documentaries");
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it below.
        assertTrue(AppStart.waitUntil(() -> shadowOf(shows).peekNextStartedActivity() != null));
        Activity show = PhoneScreens.open(shadowOf(shows).getNextStartedActivity(), AudioCategoryFragment.class);
        List<String> episodes = AppStart.texts(show.getWindow().getDecorView());
        assertTrue(episodes.toString(), episodes.containsAll(List.of("A choir in the mountains", "One minute: the harbour")));
        // A clip of another show must not appear, so the page lists this show's clips only.
        assertFalse(episodes.toString(), episodes.contains("Evening News, yesterday"));
        assertEquals("Documentaries", ((AppCompatActivity) show).getSupportActionBar().getTitle().toString());
        // Every laid-out picture on the show page must have a drawable.
        assertEquals(0, PhoneScreens.picturesNotLoaded(show.getWindow().getDecorView()));
    }

    /** A landscape tablet's show page has its own layout: the show's header beside or above its episodes. */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-land")
    public void videoTabOnALandscapeTabletListsAShowsEpisodes() throws Exception {
        videoTabListsTheShowsAndAShowItsEpisodes();
    }

    /** The shown alarm of the schedule row with the title, or null. */
    private static View alarm(Activity schedule, String title) {
        View text = AppStart.findText(schedule.getWindow().getDecorView(), title);
        // The row's binding is found from its title view; rightImage is returned only while shown,
        // so the callers' waitUntil keeps polling while it is hidden or not yet bound.
        View alarm = text == null ? null : DataBindingUtil.<MediaScheduleBinding>findBinding(text).rightImage;
        return alarm != null && alarm.isShown() ? alarm : null;
    }

    @Test
    public void theAlarmOfAnUpcomingProgrammeSetsAndClearsItsReminder() throws Exception {
        videoTab(true);
        HomeActivity home = PhoneScreens.startOnTab(R.id.bottommbar_menu_video).get();
        shadowOf(home).clickMenuItem(R.id.menu_media_schedule);
        FragmentActivity schedule = (FragmentActivity) PhoneScreens.open(shadowOf(home).getNextStartedActivity(),
                VideoScheduleFragment.class);
        VideoScheduleFragment fragment = (VideoScheduleFragment) schedule.getSupportFragmentManager().getFragments().get(0);
        // Tomorrow's programmes are all upcoming; the date picker answers this way.
        Date tomorrow = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        // The fragment is handed a date-picker result directly, with tomorrow under
        // selected_date_key.
        fragment.onActivityResult(99, Activity.RESULT_OK, new Intent().putExtra("selected_date_key", tomorrow));
        VideoClipsPresenter clips = fragment.getPresenter();
        // The wait holds until the presenter has clips and the first is dated tomorrow, so a list
        // still showing today cannot be used.
        assertTrue(AppStart.waitUntil(() -> !clips.isClipListEmpty()
                && TimeFormatter.isSameDay(clips.getClips().get(0).media.get().getPubDate(), tomorrow)));
        VideoItem first = clips.getClips().get(0);
        Media media = first.media.get();
        assertTrue(AppStart.waitUntil(() -> alarm(schedule, first.title.get()) != null));
        View alarm = alarm(schedule, first.title.get());

        // The first click stores the reminder with a job id; that job must be ENQUEUED and the
        // creation toast shown.
        alarm.performClick();
        assertTrue(AppStart.waitUntil(() -> ScheduledMediaStore.hasScheduledMedia(media)));
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // The job id is read from the store, so the job checked is the one this reminder owns.
        UUID job = ScheduledMediaStore.getScheduledMedia(media.getId()).blockingFirst().get().getJobId();
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfoById(job).get().getState());
        assertEquals(schedule.getString(R.string.upcoming_media_notif_created), ShadowToast.getTextOfLatestToast());

        // A second click on the same view clears the reminder and must leave the same job
        // CANCELLED.
        alarm.performClick();
        assertTrue(AppStart.waitUntil(() -> !ScheduledMediaStore.hasScheduledMedia(media)));
        assertEquals(WorkInfo.State.CANCELLED, work.getWorkInfoById(job).get().getState());
    }
}
