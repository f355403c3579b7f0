/*
 * Completes every incoming OneSignal remote notification event with null instead of a
 * notification, which tells OneSignal not to display it.
 */
package org.pritetix.push;

import android.content.Context;

import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

public class OneSignalNotificationExtenderService implements OneSignal.OSRemoteNotificationReceivedHandler {
    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent rOSNotification) {
        rOSNotification.complete(null);
    }
}
