/*
 * Wraps NotificationCompat.Builder so notification code can set content through chained calls and
 * keep the posting id alongside. build returns the platform Notification, and getId supplies the
 * id to post it under. The channel id comes from the setup passed in, and the small icon is set up
 * front so a built notification always has one.
 */
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import org.pritetix.ctvideo.R;
import org.pritetix.notification.NotificationChannelSetup;
import org.pritetix.utils.AppContext;

/**
 * A NotificationCompat builder on one of the app's channels that also carries the id the
 * notification is posted under. The small icon defaults to the app's notification icon.
 */
public class NotificationBuilder {

    private final NotificationCompat.Builder builder;
    /**
     * Zero until setId is called; the builder itself never reads it.
     */
    private int id;

    public NotificationBuilder(NotificationChannelSetup channel) {
        builder = new NotificationCompat.Builder(AppContext.getContext(), channel.getChannelId())
                .setSmallIcon(R.drawable.ic_notification);
    }

    public NotificationBuilder setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    /**
     * Replaces the default icon set in the constructor.
     */
    public NotificationBuilder setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public NotificationBuilder setLargeIcon(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /**
     * Takes NotificationCompat priority constants; on channel-based Android versions the channel's
     * importance applies instead.
     */
    public NotificationBuilder setPriority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public NotificationBuilder setDefaults(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    /** Adds a button with the given word that sends the intent. */
    public NotificationBuilder addAction(CharSequence title, PendingIntent intent) {
        // Icon 0 means the action has no icon of its own.
        builder.addAction(0, title, intent);
        return this;
    }

    /**
     * Lets an extender, such as a wearable extender, add its extras to the builder.
     */
    public NotificationBuilder extend(NotificationCompat.Extender extender) {
        builder.extend(extender);
        return this;
    }

    public Notification build() {
        return builder.build();
    }
}
