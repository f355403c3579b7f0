/*
 * Handles the "uncheck" action from a show notification. It removes the watch entry for the show
 * and its audio flag from ShowWatchRepository. When the removal completes, it posts an
 * EpisodeCheckEvent with checked set to false. If the intent names a notification, that
 * notification is cancelled immediately.
 */
package org.pritetix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import errors.ErrorFormatter;

import events.EpisodeCheckEvent;

import org.greenrobot.eventbus.EventBus;

import logging.Logger;

import org.pritetix.model.entity.ShowWatch;
import org.pritetix.utils.MediaNotifications;

import app.content.ShowWatchRepository;

public class ShowCheckActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "uncheck":
                ShowWatch watch = intent.getParcelableExtra("show");
                ShowWatchRepository.removeShowWatch(watch.getShow(), watch.isAudio())
                        .subscribe((result) -> postShowUnchecked(watch, result), ShowCheckActionReceiver::logUncheckError);
                // A missing notificationId (default -1) or any negative value leaves notifications
                // untouched.
                int notificationId = intent.getIntExtra("notificationId", -1);
                if (notificationId >= 0) {
                    MediaNotifications.cancelNotification(notificationId);
                }
                break;
            default:
                Logger.warning("Unhandled action %s for ShowCheckActionReceiver", action);
                break;
        }
    }

    /**
     * The event carries the same show and audio flag used for the removal, so listeners can update
     * the matching item. The result value is ignored.
     */
    private static void postShowUnchecked(ShowWatch watch, Boolean result) throws Throwable {
        EventBus.getDefault().post(EpisodeCheckEvent.create(watch.getShow(), watch.isAudio(), false));
    }

    private static void logUncheckError(Throwable e) throws Throwable {
        Logger.exception(ErrorFormatter.format(e));
    }

}
