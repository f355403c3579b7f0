package org.pritetix;

import com.google.firebase.FirebaseApp;

import contentserver.ContentServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The application Robolectric creates in place of RfeApplication (it takes "Test" + the manifest's name). On a
 * device Firebase's own provider starts Firebase before the application; Robolectric creates no providers.
 */
public class TestRfeApplication extends RfeApplication {

    @Override
    public void onCreate() {
        reserveServiceUrl();
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }

    /**
     * The app keeps the service URL it reads first for the whole test run (ServiceCache), so the first app of a run
     * started before any content server takes a free local port for it; AppStart.startServer then uses that port.
     */
    private static void reserveServiceUrl() {
        if (System.getProperty(ContentServer.URL_PROPERTY) != null) {
            return;
        }
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(ContentServer.URL_PROPERTY,
                    "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/mobapp2/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
