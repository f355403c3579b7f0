/*
 * Checks that WorkScheduler.scheduleShowCheckJob enqueues its work as unique work named
 * "ShowCheckScheduleJob". Scheduling twice still leaves a single enqueued item. Cancelling by that
 * name clears it, so the name is the handle for stopping the job.
 */
package org.pritetix.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkSchedulerTest {

    /**
     * Counts entries in one state. Cancelled entries can stay in the list, so the test counts
     * states rather than list size.
     */
    private static long count(List<WorkInfo> infos, WorkInfo.State state) {
        return infos.stream().filter(info -> info.getState() == state).count();
    }

    @Test
    public void showCheckIsOnePeriodicWorkThatItsNameCancels() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        WorkScheduler.scheduleShowCheckJob(context);
        // The second call must keep or replace the first entry, not add another.
        WorkScheduler.scheduleShowCheckJob(context);
        WorkManager workManager = WorkManager.getInstance(context);

        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork("ShowCheckScheduleJob").get();
        assertEquals(1, count(infos, WorkInfo.State.ENQUEUED));

        // getResult().get() waits for the cancel to complete before the list is read again.
        workManager.cancelUniqueWork("ShowCheckScheduleJob").getResult().get();
        infos = workManager.getWorkInfosForUniqueWork("ShowCheckScheduleJob").get();
        assertEquals(0, count(infos, WorkInfo.State.ENQUEUED));
    }
}
