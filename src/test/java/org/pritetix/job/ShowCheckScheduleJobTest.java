/*
 * Tests ShowCheckScheduleJob for show 301 on the test content server. loadShowWatch stores a
 * ShowWatch for the show in the Paper book named by CacheKeys.getVideoShowWatchKey(). The first
 * test deletes the newest episode from that stored record so the check sees it as new. It then
 * runs the worker through MediaScheduleJobTest.run, waits for the notification and sends its first
 * action, which must drop the watch and the notification. The second test leaves the record
 * intact, expects no notification, and removes the watch at the end.
 */
package org.pritetix.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.ListenableWorker;

import app.content.ServiceRepository;
import app.content.ShowWatchRepository;

import cache.CacheKeys;

import io.paperdb.Paper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.ShowWatch;
import org.pritetix.utils.MediaNotifications;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.WithContentServer;

/** A watched video show of the stand-in server gets a new episode; the alert's "uncheck" stops watching it. */
@RunWith(RobolectricTestRunner.class)
public class ShowCheckScheduleJobTest extends WithContentServer {

    @Test
    public void aNewEpisodeOfAWatchedShowIsNotifiedAndUncheckStopsWatching() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Category show = new Category(301, "Evening News", ServiceRepository.getPrimaryService());
        // blockingFirst waits until the watch is stored, so the record can be edited below.
        ShowWatchRepository.loadShowWatch(show, false).blockingFirst();
        // The latest episode came out after the show was watched.
        String book = CacheKeys.getVideoShowWatchKey();
        // Records are keyed by the show id as a string.
        ShowWatch seen = Paper.book(book).read("301");
        // The first episode in the list is the latest one; it is kept to check the notification
        // text.
        ShowWatch.MediaInfo latest = seen.getEpisodes().remove(0);
        Paper.book(book).write("301", seen);

        assertEquals(ListenableWorker.Result.success(), MediaScheduleJobTest.run(ShowCheckScheduleJob.createOneTimeRequest()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // This instance, with no episodes, only serves to compute the notification id the job uses
        // for this show.
        ShowWatch watch = ShowWatch.createInstance(show, new ArrayList<>(), false);
        int id = MediaNotifications.notificationId(watch);
        // The check answers on the network client's thread after the worker has returned.
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(id) == null; i++) {
            // Up to 100 rounds of 50 ms, about 5 seconds.
            Thread.sleep(50);
        }
        Notification shown = shadowOf(manager).getNotification(id);
        assertEquals("New episode", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text is the show name, " - " and the new episode's title.
        assertEquals("Evening News - " + latest.getTitle(), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The first action is the "uncheck" one; idling runs its receiver.
        shown.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShowWatchRepository.isShowWatchSaved(show, false));
        assertNull(shadowOf(manager).getNotification(id));
    }

    @Test
    public void noNewEpisodeNoNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Category show = new Category(301, "Evening News", ServiceRepository.getPrimaryService());
        ShowWatchRepository.loadShowWatch(show, false).blockingFirst();

        assertEquals(ListenableWorker.Result.success(), MediaScheduleJobTest.run(ShowCheckScheduleJob.createOneTimeRequest()));
        // The check answers after the worker has returned and an absent notification cannot be
        // polled for, so the test just waits one second.
        Thread.sleep(1000);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        // Removing the watch keeps it from other tests, since Paper keeps its books for the whole
        // run.
        ShowWatchRepository.removeShowWatch(show, false).blockingFirst();
    }
}
