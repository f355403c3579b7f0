/*
 * Tests push handling in two parts. First, RfeFcmListenerService registers a new token with the
 * server and turns a data message into a notification. Second, PushRegistrar's register and
 * unregister calls are checked directly. The server's registrations() map links each token to the
 * service code it was registered under, and both tests read it to see the server-side effect.
 */
package org.pritetix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.content.PushRegistrar;
import app.content.ServiceRepository;

import com.google.firebase.messaging.RemoteMessage;

import start.WithContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.activity.HomeActivity;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.FcmRegistrationResponse;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppSettings;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RfeFcmListenerServiceTest extends WithContentServer {

    @Test
    public void newTokenIsRegisteredAndADataMessageBecomesAnArticleNotification() throws Exception {
        RfeFcmListenerService service = Robolectric.setupService(RfeFcmListenerService.class);
        service.onNewToken("token-1");
        // onNewToken registers in the background, so the test polls the server's map for up to 100
        // rounds of 50 ms.
        for (int i = 0; i < 100 && !server.registrations().containsKey("token-1"); i++) {
            Thread.sleep(50);
        }
        // The token must be registered under the primary service's GCM code.
        assertEquals(ServiceRepository.getPrimaryService().getServiceGcmCode(), server.registrations().get("token-1"));

        // Notifications are switched on so the incoming message is allowed to post one.
        AppSettings.setNotificationsEnabled(true);
        // Only data fields are set, an id and a title. The notification, its text and the article
        // it opens all come from these two values.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("id", "123456789").addData("title", "Breaking story").build());
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the fixed id 12345678, while the intent checked
        // below carries the full article id 123456789.
        Notification notification = shadowOf(manager).getNotification(12345678);
        assertEquals("Breaking story", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap intent must target HomeActivity and carry the article as a parcelable extra,
        // with the id taken from the message.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(123456789, ((Article) opens.getParcelableExtra("EXTRA_ARTICLE")).getId());
    }

    @Test
    public void aServiceIsRegisteredOnceAndUnregisteringRemovesIt() {
        Service primary = ServiceRepository.getPrimaryService();
        // Stores the token that registerGcm sends, so the server map gains the entry "token-2".
        PushRegistrar.storeRegistrationToken("token-2");
        FcmRegistrationResponse response =
                PushRegistrar.registerGcm(primary.getServiceCode(), primary.getServiceGcmCode()).blockingFirst();
        assertEquals(FcmRegistrationResponse.Status.Success, response.getStatus());
        assertEquals(primary.getServiceGcmCode(), server.registrations().get("token-2"));
        // A repeat registerGcm for an already registered service completes without emitting, so
        // isEmpty() is true.
        assertTrue(PushRegistrar.registerGcm(primary.getServiceCode(), primary.getServiceGcmCode()).isEmpty().blockingGet());

        // Unregistering removes the token's entry from the server's map.
        PushRegistrar.unregisterGcm(primary.getServiceCode(), primary.getServiceGcmCode()).blockingFirst();
        assertFalse(server.registrations().containsKey("token-2"));
    }
}
