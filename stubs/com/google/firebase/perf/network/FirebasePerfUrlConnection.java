package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance's URLConnection hook (firebase-perf), which no registry serves.
 * The connection is returned unmeasured.
 */
public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        // The same object comes back, never a wrapper.
        return connection;
    }
}
