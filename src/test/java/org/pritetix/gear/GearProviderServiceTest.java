/*
 * Checks that GearProviderService, once a watch peer connects, answers a top-stories request on
 * the same channel with JSON. The first story must match the first home article, and its image
 * must decode. The test subclasses GearProviderServiceConnection to play the socket: it reports a
 * connected fake peer, and send records each payload as "channel:text". Answers arrive
 * asynchronously, so the main looper is idled until two have come in.
 */
package org.pritetix.gear;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.sdk.accessory.SAPeerAgent;

import start.WithContentServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.AppSettings;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test plays the Gear app: its socket takes the request and keeps the answer. */
@RunWith(RobolectricTestRunner.class)
public class GearProviderServiceTest extends WithContentServer {

    @Test
    public void topStoriesRequestIsAnsweredInJsonOnItsChannel() throws Exception {
        AppSettings.setFirstLaunchFinished(true);
        // The expected article is loaded first; blockingFirst waits for the server's answer.
        Article first = ArticleModel.loadHomeArticles().blockingFirst().get(0);
        GearProviderService service = Robolectric.setupService(GearProviderService.class);
        // The foreground notification posted while the service is set up shows that it is running
        // for a connected watch.
        Notification connected = shadowOf(service).getLastForegroundNotification();
        assertEquals("Watch connected", connected.extras.getString(Notification.EXTRA_TITLE));

        SAPeerAgent peer = new SAPeerAgent("peer-1", GearProviderServiceConfig.PEER_NAME);
        List<String> answers = new CopyOnWriteArrayList<>();
        GearProviderServiceConnection socket = new GearProviderServiceConnection() {
            @Override public boolean isConnected() { return true; }
            @Override public SAPeerAgent getConnectedPeerAgent() { return peer; }
            @Override public void send(int channelId, byte[] data) {
                // The payload ends with one zero byte.
                answers.add(channelId + ":" + new String(data, 0, data.length - 1, UTF_8));
            }
        };
        // Hands the fake socket to the service as an accepted connection; the request below then
        // arrives through it.
        service.onServiceConnectionResponse(peer, socket, 0);
        socket.onReceive(7, "{\"path\":\"/requestTopStories\"}".getBytes(UTF_8));
        // The stories go out first as text, then again with their images.
        for (int i = 0; i < 200 && answers.size() < 2; i++) {
            // At most 200 rounds of idling plus a 50 ms sleep, about 10 seconds, for both answers
            // to arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // Only the second answer carries images, so it is picked by its "image" key and the
        // text-only one is ignored.
        String withImages = answers.stream().filter(a -> a.contains("\"image\"")).findFirst().get();
        // The "7:" prefix proves the answer went out on channel 7, the one the request came in on.
        assertTrue(withImages.startsWith("7:"));
        // substring(2) drops the "7:" channel prefix before the JSON is parsed.
        JsonObject story = JsonParser.parseString(withImages.substring(2)).getAsJsonObject()
                .getAsJsonArray("articles").get(0).getAsJsonObject();
        assertEquals(String.valueOf(first.getId()), story.get("id").getAsString());
        assertEquals(first.getTitle(), story.get("title").getAsString());
        // The image is a Base64 JPEG; decoding it and checking 360 by 180 pixels confirms the size
        // the service scales images to.
        byte[] jpeg = Base64.decode(story.get("image").getAsString(), Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(360, image.getWidth());
        assertEquals(180, image.getHeight());
    }
}
