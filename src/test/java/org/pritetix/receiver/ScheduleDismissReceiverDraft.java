package org.pritetix.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.content.ScheduledMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.utils.WorkScheduler;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleDismissReceiverDraft {

    private static ScheduledMedia scheduledMedia(long id, long startsAt) {
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(id);
        parcel.writeInt(1);
        parcel.writeLong(startsAt);
        parcel.writeString("Evening news");
        parcel.writeString("Live");
        parcel.writeString(null);
        parcel.writeString(null);
        parcel.setDataPosition(0);
        return ScheduledMedia.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void dismissedCancelsTheReminderAndForgetsTheItem() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ScheduledMedia media = scheduledMedia(42, System.currentTimeMillis() + 3_600_000L);
        media.setJobId(WorkScheduler.scheduleMediaJob(context, media));
        ScheduledMediaStore.saveScheduledMedia(media).blockingFirst();

        new ScheduleDismissReceiver().onReceive(context, new Intent("dismissed").putExtra("media", media));

        WorkInfo work = WorkManager.getInstance(context).getWorkInfoById(media.getJobId()).get();
        assertEquals(WorkInfo.State.CANCELLED, work.getState());
        assertTrue(ScheduledMediaStore.getScheduledMedia(42).blockingFirst().isEmpty());
    }
}
