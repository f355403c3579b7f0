/*
 * Runs the phone side of the watch link. A WearDataProviderBase subclass captures the data maps
 * that provide() would send, and WearListenerService is handed a message built here. The article
 * id sent to the watch is also the key for opening that article again. The test therefore feeds
 * the same string back and expects HomeActivity to start and the watch to be marked paired.
 */
package org.pritetix.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;

import start.WithContentServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Language;
import org.pritetix.utils.AppSettings;
import org.pritetix.wear.data.WearDataProviderBase;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The test plays the watch: it sends the phone's service a message as the data layer would. */
@RunWith(RobolectricTestRunner.class)
public class WearListenerServiceTest extends WithContentServer {

    /**
     * Idles the main looper between 50 ms sleeps, for up to 200 rounds, so results posted to the
     * main thread can arrive. It fails if the condition is still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A minimal MessageEvent with a fixed request id and source node; only the path and data vary.
     */
    private static MessageEvent message(String path, byte[] data) {
        return new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return data; }
            @Override public String getSourceNodeId() { return "watch"; }
        };
    }

    @Test
    public void topStoriesGoOutAsDataMapsAndOpenArticleOpensItOnThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setFirstLaunchFinished(true);
        // The first home article is the one the provider is expected to send first.
        Article first = ArticleModel.loadHomeArticles().blockingFirst().get(0);

        List<ArrayList<DataMap>> sent = new ArrayList<>();
        // All three send overloads are overridden, so nothing reaches the real data layer. Data
        // maps are captured, while language and error sends are ignored.
        new WearDataProviderBase() {
            @Override protected void send(Context context, ArrayList<DataMap> dataMaps) { sent.add(dataMaps); }
            @Override public void send(Context context, Language language) { }
            @Override protected void send(Context context, String error) { }
        }.provide(app);
        waitFor(() -> !sent.isEmpty());
        DataMap story = sent.get(0).get(0);
        // The watch id joins the article id and the service id with a dash. For example, article
        // 1002 of service 54 becomes "1002-54", so the phone can find the article within the right
        // service.
        assertEquals(first.getId() + "-" + first.getService().getId(), story.getString(WearPath.KEY_ARTICLE_ID));
        assertEquals(first.getTitle(), story.getString(WearPath.KEY_ARTICLE_TITLE));

        // The id string goes back as the message bytes, in the platform's default charset.
        Robolectric.setupService(WearListenerService.class).onMessageReceived(
                message(WearPath.PATH_OPEN_ARTICLE, story.getString(WearPath.KEY_ARTICLE_ID).getBytes()));
        // peekNextStartedActivity waits without consuming the intent, and getNextStartedActivity
        // then takes it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        // Handling a message from the watch also records the pairing in AppSettings.
        assertTrue(AppSettings.isWatchPaired());
    }
}
