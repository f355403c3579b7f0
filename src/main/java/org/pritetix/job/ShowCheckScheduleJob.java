/*
 * Background check for new show episodes, available as a single run or as an hourly periodic
 * request under the same tag. Each run subscribes to the stored show watches and shows a
 * notification for each watch whose episode list is not empty.
 */
package org.pritetix.job;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.content.ShowWatchRepository;

import errors.ErrorFormatter;
import logging.Logger;

import java.util.concurrent.TimeUnit;

import org.pritetix.model.entity.ShowWatch;
import org.pritetix.utils.MediaNotifications;

public class ShowCheckScheduleJob extends Worker {
    /**
     * Periodic runs repeat every 60 minutes and may start anywhere in the last 15 minutes of each
     * period, which is WorkManager's flex window.
     */
    private static final long REPEAT_INTERVAL = TimeUnit.MINUTES.toMillis(60);
    private static final long FLEX_INTERVAL = TimeUnit.MINUTES.toMillis(15);

    public static WorkRequest createOneTimeRequest() {
        return new OneTimeWorkRequest.Builder(ShowCheckScheduleJob.class)
                .addTag("ShowCheckScheduleJob")
                .build();
    }

    public static PeriodicWorkRequest createPeriodicRequest() {
        return new PeriodicWorkRequest.Builder(ShowCheckScheduleJob.class, REPEAT_INTERVAL, TimeUnit.MILLISECONDS, FLEX_INTERVAL, TimeUnit.MILLISECONDS)
                .addTag("ShowCheckScheduleJob")
                .build();
    }

    public ShowCheckScheduleJob(Context context, WorkerParameters params) {
        super(context, params);
    }

    private static void logError(Throwable throwable) throws Throwable {
        Logger.e(ErrorFormatter.format(throwable));
    }

    private void notifyNewEpisodes(ShowWatch showWatch) {
        // A watch with an empty episode list produces no notification.
        if (!showWatch.getEpisodes().isEmpty()) {
            MediaNotifications.showNewEpisodesNotification(showWatch);
        }
    }

    @Override
    public Result doWork() {
        // Returns success right after subscribing, without waiting for emissions. Failures go only
        // to the log and never become a retry or failure result.
        checkShows();
        return Result.success();
    }


    private void checkShows() {
        ShowWatchRepository.getShowWatches()
                .subscribe(this::notifyNewEpisodes, ShowCheckScheduleJob::logError);
    }
}
