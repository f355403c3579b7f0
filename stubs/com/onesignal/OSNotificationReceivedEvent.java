package com.onesignal;

/**
 * Stand-in for OneSignal's received-notification event: complete(null) tells the SDK to show
 * nothing.
 */
public class OSNotificationReceivedEvent {

    private boolean completed;
    private OSNotification notification;

    /**
     * complete only records its argument in fields nothing reads, so no notification is shown or
     * suppressed here.
     */
    public void complete(OSNotification notification) {
        this.completed = true;
        this.notification = notification;
    }
}
