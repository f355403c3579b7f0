/*
 * Starts one content server per test class through AppStart before its tests and stops it after
 * them, keeping it in a static field that subclasses can read.
 */
package start;

import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class that runs against the stand-in content server, started before its app and stopped after it. */
public abstract class WithContentServer {

    protected static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
