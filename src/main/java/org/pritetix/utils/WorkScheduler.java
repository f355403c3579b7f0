/*
 * Enqueues WorkManager jobs through WorkManagerAccess: a one-off job for each scheduled media
 * item, and one periodic show-check job kept under a fixed unique name.
 */
package org.pritetix.utils;

import android.content.Context;

import androidx.work.WorkRequest;

import java.util.UUID;

import org.pritetix.job.MediaScheduleJob;
import org.pritetix.job.ShowCheckScheduleJob;
import org.pritetix.model.entity.ScheduledMedia;
import work.WorkManagerAccess;

public class WorkScheduler {

    public static UUID scheduleMediaJob(Context context, ScheduledMedia media) throws IllegalStateException {
        WorkRequest request = MediaScheduleJob.createWorkRequest(media);
        WorkManagerAccess.getInstance(context).enqueue(request);
        // The caller must keep this ID to cancel the job later with cancelJob.
        return request.getId();
    }

    public static void scheduleShowCheckJob(Context context) {
        // Cancelling first drops any earlier schedule under this name before the new periodic
        // request is enqueued.
        WorkManagerAccess.getInstance(context).cancelUniqueWork("ShowCheckScheduleJob");
        WorkManagerAccess.getInstance(context).enqueueUniquePeriodicWork("ShowCheckScheduleJob", ShowCheckScheduleJob.createPeriodicRequest());
    }

    public static void cancelJob(Context context, UUID id) {
        WorkManagerAccess.getInstance(context).cancelWorkById(id);
    }

}
