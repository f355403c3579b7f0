package org.pritetix.utils;

import android.content.Context;

import androidx.work.e_2;

import java.util.UUID;

import org.pritetix.job.MediaScheduleJob;
import org.pritetix.job.ShowCheckScheduleJob;
import org.pritetix.model.entity.ScheduledMedia;
import scheduler.WorkManagerAccess;

public class WorkScheduler {

    /**
     * IllegalStateException is declared for callers; nothing here catches it.
     */
    public static UUID scheduleMediaJob(Context context, ScheduledMedia media) throws IllegalStateException {
        e_2 request = MediaScheduleJob.createWorkRequest(media);
        WorkManagerAccess.getWorkManager(context).enqueue(request);
        return request.a();
    }

    public static void scheduleShowCheckJob(Context context) {
        // Any work under this unique name is cancelled before a new periodic request is enqueued.
        WorkManagerAccess.getWorkManager(context).cancelUniqueWork("ShowCheckScheduleJob");
        WorkManagerAccess.getWorkManager(context).enqueue(ShowCheckScheduleJob.createPeriodicRequest());
    }

    public static void cancelJob(Context context, UUID id) {
        WorkManagerAccess.getWorkManager(context).cancelWorkById(id);
    }

}
