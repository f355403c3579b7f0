package com.tealium.library;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tealium analytics library (com.tealium:library), which no registry serves.
 * Instances are kept by id as in the library; tracked views and events are only logged.
 */
public class Tealium {

    private static final Map<String, Tealium> INSTANCES = new HashMap<>();

    private final Config config;

    private Tealium(Config config) {
        this.config = config;
    }

    /**
     * A repeated id replaces the kept instance. The config is stored but nothing reads it, so no
     * data goes to an account, profile or environment.
     */
    public static synchronized Tealium createInstance(String instanceId, Config config) {
        Tealium tealium = new Tealium(config);
        INSTANCES.put(instanceId, tealium);
        return tealium;
    }

    /**
     * Returns null for an id that was never created, as the library does.
     */
    public static synchronized Tealium getInstance(String instanceId) {
        return INSTANCES.get(instanceId);
    }

    public void trackView(String viewName, Map<String, ?> data) {
        android.util.Log.d("Tealium", "view " + viewName + " " + data);
    }

    public void trackEvent(String eventName, Map<String, ?> data) {
        android.util.Log.d("Tealium", "event " + eventName + " " + data);
    }

    /**
     * Account, profile and environment of one Tealium instance.
     */
    public static class Config {
        private final Application application;
        private final String accountName;
        private final String profileName;
        private final String environmentName;

        private Config(Application application, String accountName, String profileName, String environmentName) {
            this.application = application;
            this.accountName = accountName;
            this.profileName = profileName;
            this.environmentName = environmentName;
        }

        public static Config create(Application application, String accountName, String profileName,
                                    String environmentName) {
            return new Config(application, accountName, profileName, environmentName);
        }
    }
}
