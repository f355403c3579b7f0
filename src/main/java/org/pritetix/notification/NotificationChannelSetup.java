/*
 * Notification channels the app uses, each with string resources for its name and description and
 * an importance level. toChannel builds the Android NotificationChannel from these values, and the
 * enum constant's name becomes the channel id. Three channels use maximum importance and three use
 * low importance.
 */
package org.pritetix.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.AppContext;

public enum NotificationChannelSetup {

    ARTICLE_CHANNEL(R.string.notif_channel_article_name, R.string.notif_channel_article_description, NotificationManager.IMPORTANCE_MAX),
    NEW_SHOW_EPISODE_CHANNEL(R.string.notif_channel_new_episodes_name, R.string.notif_channel_new_episodes_description, NotificationManager.IMPORTANCE_MAX),
    UPCOMING_EVENT_CHANNEL(R.string.notif_channel_upcoming_name, R.string.notif_channel_upcoming_description, NotificationManager.IMPORTANCE_MAX),

    /**
     * This constant and the next one use the same string resource for both name and description.
     */
    MEDIA_CHANNEL(R.string.media_now_playing, R.string.media_now_playing, NotificationManager.IMPORTANCE_LOW),
    DOWNLOADING_CHANNEL(R.string.offline_download_content_notification_title, R.string.offline_download_content_notification_title, NotificationManager.IMPORTANCE_LOW),
    GEAR_CONNECTED(R.string.samsung_accessory_channel_name, R.string.samsung_accessory_channel_description, NotificationManager.IMPORTANCE_LOW);

    private final int mChannelName;
    private final int mDescription;
    private final int mImportance;

    NotificationChannelSetup(int mChannelName, int mDescription, int mImportance) {
        this.mChannelName = mChannelName;
        this.mDescription = mDescription;
        this.mImportance = mImportance;
    }

    /**
     * Needs API 26+, where NotificationChannel exists. Strings are resolved through AppContext
     * when the method is called, so the current locale applies. Lights and vibration are enabled
     * for every channel.
     */
    public NotificationChannel toChannel() {
        CharSequence channelName = AppContext.getString(mChannelName);
        String description = AppContext.getString(mDescription);
        NotificationChannel channel = new NotificationChannel(getChannelId(), channelName, mImportance);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setDescription(description);
        return channel;
    }

    /**
     * The id is the constant name, e.g. "MEDIA_CHANNEL", so renaming a constant creates a new
     * channel id instead of reusing the old one.
     */
    public String getChannelId() {
        return this.name();
    }

    public int getChannelName() {
        return mChannelName;
    }

    public int getDescription() {
        return mDescription;
    }

    public int getImportance() {
        return mImportance;
    }
}
