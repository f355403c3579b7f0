/*
 * Receives Firebase Cloud Messaging traffic: incoming data messages become article notifications,
 * and new tokens are stored and passed to PushRegistrar.registerGcm. onMessageReceived checks the
 * settings flag or the foreground state, handleMessageData reads the id, title and url fields, and
 * showArticleNotification builds the tap intent, an optional wearable bookmark action and the
 * notification itself. Token registration is subscribed on the RxJava io scheduler. Its two
 * callbacks update PushRegistrar's primary-service bookkeeping depending on the outcome.
 */
package org.pritetix.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import notifications.NotificationBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import errors.ErrorFormatter;

import logging.Logger;

import org.pritetix.activity.HomeActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ForegroundTracker;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.FcmRegistrationResponse;
import org.pritetix.notification.NotificationChannelSetup;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.wear.WearIntentService;

import app.content.PushRegistrar;
import app.content.ServiceRepository;

public class RfeFcmListenerService extends FirebaseMessagingService {

    /**
     * Keys into the message's data map; the notification text is read from the title field.
     */
    private static final String FCM_ID_KEY = "id";
    private static final String FCM_TEXT_KEY = "title";
    private static final String FCM_URL_KEY = "url";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Shows the notification when notifications are enabled in settings, and also while the
        // app is in the foreground regardless of that setting.
        if (AppSettings.areNotificationsEnabled() || isNotificationEnabled()) {
            handleMessageData(this, remoteMessage);
        }
    }

    /**
     * Returns only ForegroundTracker's foreground state, not any settings value. It also decides
     * whether showArticleNotification applies the priority change.
     */
    public static boolean isNotificationEnabled() {
        return ForegroundTracker.getInstance().isInForeground();
    }

    /**
     * Static so it can be called with any Context. Missing keys come through as null, and a null
     * id produces a notification that opens the home screen.
     */
    public static void handleMessageData(Context context, RemoteMessage remoteMessage) {
        String id = remoteMessage.getData().get(FCM_ID_KEY);
        String text = remoteMessage.getData().get(FCM_TEXT_KEY);
        String url = remoteMessage.getData().get(FCM_URL_KEY);

        Logger.debug("Received FCM message: id: " + id + ";  title: " + text + "; url: " + url);
        showArticleNotification(context, id, text, url);
    }

    @Override
    public void onNewToken(String token) {
        registerToken(token);
    }

    /**
     * The token is stored before the registration call is made. The call reports back through
     * onRegistrationResponse or logRegistrationFailure.
     */
    private void registerToken(String token) {
        Logger.debug("Sending FCM register with token: %s", token);
        PushRegistrar.storeRegistrationToken(token);
        PushRegistrar.registerGcm(
                ServiceRepository.getPrimaryService().getServiceCode(),
                ServiceRepository.getPrimaryService().getServiceGcmCode())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(RfeFcmListenerService::onRegistrationResponse, RfeFcmListenerService::logRegistrationFailure);
    }

    /**
     * The article id is the request code, so each article gets its own PendingIntent and
     * FLAG_UPDATE_CURRENT refreshes only that article's extras.
     */
    public static PendingIntent createBookmarkIntent(Context context, int articleId, int serviceId) {
        return PendingIntent.getService(context.getApplicationContext(), articleId,
                WearIntentService.createActionBookmark(context, articleId, serviceId),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void showArticleNotification(Context context, String articleId, String title, String url) {
        final Intent intent;
        final NotificationCompat.WearableExtender wearableExtender;
        // Without an id, the notification opens the home screen and has no wearable action. With
        // an id, it opens the article and offers a save-for-later action on the watch.
        if(articleId == null) {
            intent = HomeActivity.createHomeIntent(context.getApplicationContext());
            wearableExtender = null;
        } else {
            // The Article is built from the parsed id, the primary service's id and the URL that
            // DeviceInfo derives for that id and service.
            intent = HomeActivity.createArticleIntent(context.getApplicationContext(),
                new Article(
                    Integer.parseInt(articleId),
                    ServiceRepository.getPrimaryService().getServiceId(),
                    DeviceInfo.getArticleUrl(Integer.parseInt(articleId), ServiceRepository.getPrimaryService())));
            //building wearable action
            Bitmap backgroundBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            // A 1x1 bitmap filled with the accent color serves as a solid-color wearable
            // background.
            int color = androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent);
            backgroundBitmap.eraseColor(color);
            NotificationCompat.Action action = new NotificationCompat.Action.Builder(
                R.drawable.ic_bookmark_white_24dp,
                context.getResources().getString(R.string.watch_article_detail_button_save_for_later),
                createBookmarkIntent(context, Integer.parseInt(articleId), ServiceRepository.getPrimaryService().getServiceId())).build();

            wearableExtender = new NotificationCompat.WearableExtender()
                    .addAction(action)
                    .setBackground(backgroundBitmap);
        }

        // Request code for the content intent. It is 0 for the home intent and the numeric article
        // id otherwise, so notifications for different articles keep separate PendingIntents. A
        // parse failure is logged and leaves 0.
        int reqId = 0;
        if(articleId != null) {
            try {
                reqId = Integer.parseInt(articleId);
            } catch (Exception ex) {
                Logger.exception(ex);
            }
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(),
                reqId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationBuilder notificationBuilder = new NotificationBuilder(NotificationChannelSetup.ARTICLE_CHANNEL)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(AppContext.getString(R.string.app_name))
                .setContentText(title)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if(wearableExtender != null) {
            notificationBuilder.extend(wearableExtender);
        }

        // The priority and defaults values are set only while the app is in the foreground.
        if (isNotificationEnabled()) {
            notificationBuilder.setPriority(1);
            notificationBuilder.setDefaults(2);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.
                NOTIFICATION_SERVICE);
        // Only the first eight characters of the id are parsed. For example, "12345678901" gives
        // 12345678, while "42" makes substring throw, which is logged and leaves 0. Notifications
        // that share an id replace one another.
        int notificationId = 0;
        try {
            if(articleId != null) {
                notificationId = Integer.parseInt(articleId.substring(0, 8));
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Logs the formatted error and the primary service's region, then passes the primary service
     * to PushRegistrar.setPrimaryService.
     */
    private static void logRegistrationFailure(Throwable t) throws Throwable {
        Logger.exception(ErrorFormatter.format(t));
        Logger.debug("Registration FCM failed!! , service: " +
                ServiceRepository.getPrimaryService().getRegionName());
        PushRegistrar.setPrimaryService(ServiceRepository.getPrimaryService());
    }

    /**
     * Only a Success status clears PushRegistrar's primary entry, and only when it matches the
     * current primary service. Other statuses are just logged.
     */
    private static void onRegistrationResponse(FcmRegistrationResponse response) throws Throwable {
        Logger.debug("Registration FCM : " + response + ", service: " +
                ServiceRepository.getPrimaryService().getRegionName());
        if (response.getStatus() == FcmRegistrationResponse.Status.Success) {
            PushRegistrar.clearPrimaryIfMatches(ServiceRepository.getPrimaryService());
        }
    }
}
