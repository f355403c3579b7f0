/*
 * Schedules and runs a one-off reminder for a scheduled media item. createWorkRequest stores only
 * the media id and sets a delay that ends five minutes before the start. When the job runs, doWork
 * reloads the item by that id and checks that it is still valid and in the future. If so, it shows
 * an upcoming notification, removes the item from the store and posts a reminder event once the
 * removal completes.
 */
package org.pritetix.job;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.content.ScheduledMediaStore;
import org.greenrobot.eventbus.EventBus;

import errors.ErrorFormatter;
import events.ReminderEventFactory;
import logging.Logger;

import java.util.Date;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import org.pritetix.misc.Optional;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.utils.MediaNotifications;

public class MediaScheduleJob extends Worker {

    public MediaScheduleJob(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Five minutes in milliseconds: 1000 * 60 * 5 = 300000.
     */
    private static final long ALARM_OFFSET = 1000 * 60 * 5; // 5 mins

    private static Data buildInputData(ScheduledMedia scheduledMedia) {
        return new Data.Builder()
                .putLong("mediaId", scheduledMedia.getId())
                .build();
    }

    /**
     * With a start 20 minutes away the delay is 15 minutes. With a start 3 minutes away it is -2
     * minutes, raised to 3 minutes so the job fires at the start. With a start 1 minute past it is
     * -6 + 5 = -1 minute, which throws. A null start gives 0, which becomes 5 minutes and later
     * fails isValid.
     */
    public static WorkRequest createWorkRequest(ScheduledMedia scheduledMedia) throws IllegalStateException {
        Data inputData = buildInputData(scheduledMedia);
        long delay = computeDelay(scheduledMedia.getScheduledAt());
        if (delay <= 0L) {
            // Inside the offset window: fire at the start time instead
            delay += ALARM_OFFSET;
        }
        if (delay <= 0L) {
            throw new IllegalStateException("Media is already started");
        }
        return new OneTimeWorkRequest.Builder(MediaScheduleJob.class)
                .setInputData(inputData)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .addTag("MediaScheduleJob")
                .build();
    }

    /**
     *
     * @param scheduledAt when media starts
     * @return delay till five minutes before media starts
     */
    private static long computeDelay(Date scheduledAt) {
        if (scheduledAt == null) return 0;
        return (scheduledAt.getTime() - System.currentTimeMillis()) - ALARM_OFFSET;
    }

    private static void logError(Throwable throwable) throws Throwable {
        Logger.e(ErrorFormatter.format(throwable));
    }

    private ScheduledMedia loadMedia() {
        // A missing id reads as 0.
        long mediaId = getInputData().getLong("mediaId", 0);
        Optional<ScheduledMedia> scheduledMediaOptional = null;
        try {
            // blockingFirst holds the worker thread until the store emits. An empty source throws
            // NoSuchElementException, which is caught below, so both that case and an empty
            // Optional give null.
            scheduledMediaOptional = ScheduledMediaStore.getScheduledMedia(mediaId).blockingFirst();
            if (!scheduledMediaOptional.isEmpty()) return scheduledMediaOptional.get();
        } catch (NoSuchElementException e) {
            // Ignored
        }
        return null;
    }

    @Override
    public Result doWork() {
        ScheduledMedia media = loadMedia();
        // A missing item ends in success, so WorkManager does not retry the job.
        if (media == null) {
            Logger.d("Job was unscheduled because of NULL input");
            return Result.success();
        }

        Result result;

        if (isValid(media) && isInFuture(media)) {
            MediaNotifications.showUpcomingNotification(media);
            // doWork does not wait for this subscription, so it returns success before the removal
            // finishes. The event is posted from the callback whatever boolean comes back; errors
            // only reach the log.
            ScheduledMediaStore.removeScheduledMedia(media)
                    .subscribe(isScheduled -> onScheduled(media, isScheduled), MediaScheduleJob::logError);
            Logger.d("Success scheduleMedia task %s", getId().toString());
            result = Result.success();
        } else {
            Logger.d("Unknown state for task %s", getId().toString());
            result = Result.failure();
        }

        return result;
    }

    private boolean isValid(ScheduledMedia media) {
        // A null start time, a negative type or a start already passed all lead to failure.
        return media.getScheduledAt() != null && media.getType() >= 0;
    }

    private boolean isInFuture(ScheduledMedia media) {
        return media.getScheduledAt().compareTo(new Date()) > 0;
    }

    private void postMediaEvent(ScheduledMedia scheduledMedia) {
        EventBus.getDefault().post(ReminderEventFactory.create(scheduledMedia.getId(), false));
    }

    private void onScheduled(ScheduledMedia scheduledMedia, Boolean isScheduled) throws Throwable {
        postMediaEvent(scheduledMedia);
    }
}
