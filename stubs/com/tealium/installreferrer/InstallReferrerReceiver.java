package com.tealium.installreferrer;

import android.content.Context;

/**
 * Stand-in for Tealium's install-referrer module (com.tealium:installreferrer), which no registry
 * serves. No referrer is recorded.
 */
public class InstallReferrerReceiver {

    /**
     * Both arguments are ignored.
     */
    public static void setReferrerPersistent(Context context, String instanceId) {
    }
}
