/*
 * Prepares the test application before RfeApplication.onCreate runs. In order, it fixes the
 * service URL, makes sure a default uncaught exception handler exists, and starts Firebase by
 * hand, all before the parent's start-up.
 */
package org.pritetix;

import com.google.firebase.FirebaseApp;

import contentserver.ContentServer;

import java.io.IOException;

/**
 * The application Robolectric creates in place of RfeApplication (it takes "Test" + the manifest's name). On a
 * device Firebase's own provider starts Firebase before the application; Robolectric creates no providers.
 */
public class TestRfeApplication extends RfeApplication {

    @Override
    public void onCreate() {
        reserveServiceUrl();
        // Android's runtime always has a default handler, which Crashlytics' own handler hands on to.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        }
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }

    /**
     * The app keeps the service URL it reads first for the whole test run (ServiceCache), so the first app of a run
     * created before any content server takes the port of a server started and stopped here, which later starts
     * take again.
     */
    private static void reserveServiceUrl() {
        // Once the property is set, by an earlier app or by a server started first, it is left
        // alone, so every app in the run shares one URL.
        if (System.getProperty(ContentServer.URL_PROPERTY) != null) {
            return;
        }
        try {
            // Starting and then stopping the server frees the port again while the property keeps
            // its URL. A failed start aborts app creation with IllegalStateException.
            ContentServer server = ContentServer.start(0);
            System.setProperty(ContentServer.URL_PROPERTY, server.baseUrl());
            server.stop();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
