/*
 * Handles the dismiss action from a scheduled-media notification. It cancels the media's scheduled
 * job and removes the entry from ScheduledMediaStore. When the removal succeeds, it posts a
 * reminder event with a false flag on the default EventBus. The notification is cancelled right
 * away, without waiting for the removal result.
 */
package org.pritetix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import errors.ErrorFormatter;

import events.ReminderEventFactory;

import org.greenrobot.eventbus.EventBus;

import logging.Logger;

import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.utils.MediaNotifications;
import org.pritetix.utils.WorkScheduler;

import app.content.ScheduledMediaStore;

public class ScheduleDismissReceiver extends BroadcastReceiver {

    private static final String ACTION_DISMISS = "dismissed";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case ACTION_DISMISS:
                // The "media" extra is required, because both the job id and the stored entry come
                // from it.
                ScheduledMedia media = intent.getParcelableExtra("media");
                WorkScheduler.cancelJob(context, media.getJobId());
                ScheduledMediaStore.removeScheduledMedia(media)
                                   .subscribe((res) -> postMediaDismissed(media, res), ScheduleDismissReceiver::logDismissError);
                // -1 is the default for a missing extra, so only intents that carry a notification
                // id cancel one.
                int notificationId = intent.getIntExtra("notificationId", -1);
                if (notificationId >= 0) {
                    MediaNotifications.cancelNotification(notificationId);
                }
                break;
            default:
                Logger.warning("Unhandled action %s for ScheduleDismissReceiver", action);
                break;
        }
    }

    /**
     * The removal result is not checked; any successful completion posts the event.
     */
    private static void postMediaDismissed(ScheduledMedia media, Boolean result) throws Throwable {
        EventBus.getDefault().post(ReminderEventFactory.create(media.getId(), false));
    }

    private static void logDismissError(Throwable e) throws Throwable {
        Logger.exception(ErrorFormatter.format(e));
    }
}
