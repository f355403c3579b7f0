/*
 * Tests MediaScheduleJob reminders for programmes from tomorrow's schedule on the test content
 * server. createWorkRequest delays the work until five minutes before the start, or until the
 * start itself when less time is left, and throws IllegalStateException for a programme already
 * started. The static run helper builds the worker from a request and calls doWork on a background
 * thread without WorkManager; ShowCheckScheduleJobTest reuses it. A notification, keyed by
 * MediaNotifications.timeSlot, is only expected when the media was saved to ScheduledMediaStore
 * first.
 */
package org.pritetix.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import app.content.ScheduledMediaStore;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.MediaNotifications;
import org.pritetix.utils.WorkScheduler;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.WithContentServer;

/** A reminder on a scheduled programme of the stand-in server: its work request, then the worker's run. */
@RunWith(RobolectricTestRunner.class)
public class MediaScheduleJobTest extends WithContentServer {

    /**
     * Loads the schedule for now plus one day and picks an entry by index; the list must hold more
     * than index entries.
     */
    private static Video tomorrowsProgramme(int index) {
        return MediaRepository.loadVideoSchedule(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)))
                .blockingGet().get(index);
    }

    private static Video tomorrowsFirstProgramme() {
        return tomorrowsProgramme(0);
    }

    /** Creates the worker and runs it on a background thread, as WorkManager does with a request. */
    static ListenableWorker.Result run(WorkRequest request) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Rebuilds the parameters WorkManager would pass: the request's id, input and tags, and
        // run attempt 0. With Runnable::run as the executor, anything submitted to it runs on the
        // calling thread.
        WorkerParameters params = new WorkerParameters(request.getId(), request.getWorkSpec().input, request.getTags(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // The default factory creates the worker by the class name stored in the request; it is
        // cast to Worker so doWork can be called directly.
        Worker worker = (Worker) WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(app, request.getWorkSpec().workerClassName, params);
        // A new single-thread executor plays WorkManager's background thread; after 30 seconds get
        // throws, so a stuck worker fails the test.
        return Executors.newSingleThreadExecutor().submit(worker::doWork).get(30, TimeUnit.SECONDS);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void reminderFiresFiveMinutesBeforeTheStartAndPostsTheNotification() throws Exception {
        ScheduledMedia media = new ScheduledMedia(tomorrowsFirstProgramme());
        WorkRequest request = MediaScheduleJob.createWorkRequest(media);
        // For a start 24 hours ahead: 86,400,000 − 300,000 = 86,100,000 ms. The 2000 ms tolerance
        // covers the time spent between the calls.
        long expected = media.getScheduledAt().getTime() - System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(5);
        assertEquals(expected, request.getWorkSpec().initialDelay, 2000);

        // Saving first is what lets the worker find the media and post the reminder.
        ScheduledMediaStore.saveScheduledMedia(media).blockingFirst();
        assertEquals(ListenableWorker.Result.success(), run(request));
        Notification shown = shadowOf(notifications()).getNotification(MediaNotifications.timeSlot(media));
        assertEquals(media.getTitle(), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aProgrammeStartingWithinFiveMinutesIsRemindedAtItsStartAndAStartedOneNotAtAll() {
        Video video = tomorrowsFirstProgramme();
        // Three minutes ahead is inside the five-minute lead, so the delay is the full 180,000 ms
        // and never negative.
        video.setPubDate(new Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(3)));
        long delay = MediaScheduleJob.createWorkRequest(new ScheduledMedia(video)).getWorkSpec().initialDelay;
        assertEquals(TimeUnit.MINUTES.toMillis(3), delay, 2000);

        // One second in the past counts as started, and createWorkRequest must throw.
        video.setPubDate(new Date(System.currentTimeMillis() - 1000));
        try {
            MediaScheduleJob.createWorkRequest(new ScheduledMedia(video));
            // Only reached when no exception was thrown.
            throw new AssertionError("a started programme was scheduled");
        } catch (IllegalStateException expectedFailure) {
            assertTrue(expectedFailure.getMessage().contains("started"));
        }
    }

    @Test
    public void aReminderRemovedFromTheStoreEndsWithoutNotification() throws Exception {
        // Paper keeps its books for the whole run; the other tests store the first programme only.
        ScheduledMedia media = new ScheduledMedia(tomorrowsProgramme(1));
        // The second programme is never saved, so the worker succeeds but posts nothing.
        assertEquals(ListenableWorker.Result.success(), run(MediaScheduleJob.createWorkRequest(media)));
        assertNull(shadowOf(notifications()).getNotification(MediaNotifications.timeSlot(media)));
    }

    @Test
    public void dismissingTheReminderCancelsItsWorkAndItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScheduledMedia media = new ScheduledMedia(tomorrowsFirstProgramme());
        // Scheduling through WorkScheduler gives real WorkManager work whose id is kept in the
        // media, so it can be looked up after the dismissal.
        media.setJobId(WorkScheduler.scheduleMediaJob(app, media));
        ScheduledMediaStore.saveScheduledMedia(media).blockingFirst();
        run(MediaScheduleJob.createWorkRequest(media));

        int slot = MediaNotifications.timeSlot(media);
        // The reminder's first action dismisses it; idling lets the receiver of that PendingIntent
        // run on the main looper.
        shadowOf(notifications()).getNotification(slot).actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // get() waits on the future WorkManager returns for the work's state.
        WorkInfo work = WorkManager.getInstance(app).getWorkInfoById(media.getJobId()).get();
        assertEquals(WorkInfo.State.CANCELLED, work.getState());
        assertNull(shadowOf(notifications()).getNotification(slot));
    }
}
