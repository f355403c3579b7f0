/*
 * Runs FileDownloader against a ContentServer that is started once for the class on port 0 and
 * stopped after all tests. One test reads the progress values the download emits and the file it
 * writes. The other asks for a path the server does not have, then expects an IOException and no
 * file left behind.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import contentserver.ContentServer;

import io.reactivex.rxjava3.observers.TestObserver;

import java.io.File;
import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P12: an offline copy is written whole, and an HTTP error fails the download without a file. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    private static ContentServer server;

    @BeforeClass
    public static void start() throws IOException {
        server = ContentServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void downloadWritesTheFile() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.wav");
        // test() subscribes right away and the assertions follow with no waiting, so the download
        // has to have finished by the time test() returns.
        TestObserver<Integer> progress = FileDownloader.downloadFile(root() + "media/1.wav", file).test();
        progress.assertComplete();
        // Only the last emitted value is checked, so the number and size of the intermediate
        // progress steps can vary.
        assertEquals(100, (int) progress.values().get(progress.values().size() - 1));
        assertEquals(true, file.length() > 44);
    }

    @Test
    public void httpErrorFailsTheDownload() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.wav");
        FileDownloader.downloadFile(root() + "media/missing.bin", file).test().assertError(IOException.class);
        assertFalse(file.exists());
    }

    private String root() {
        // Drops the mobapp2/ segment from the server's base URL, so media paths resolve from the
        // server root.
        return server.baseUrl().replace("mobapp2/", "");
    }
}
