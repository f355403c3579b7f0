package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK (com.onesignal:OneSignal), which no registry serves. Only the
 * handler interface the app implements is here.
 */
public class OneSignal {

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }
}
