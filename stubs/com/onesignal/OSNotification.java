package com.onesignal;

/**
 * Stand-in for OneSignal's notification payload.
 */
public class OSNotification {
}
