package com.tealium.lifecycle;

import com.tealium.library.Tealium;

/**
 * Stand-in for Tealium's lifecycle module (com.tealium:lifecycle), which no registry serves. It
 * sends no lifecycle events.
 */
public class LifeCycle {

    /**
     * All three arguments are ignored.
     */
    public static void setupInstance(String instanceId, Tealium.Config config, boolean isAutoTracking) {
    }
}
