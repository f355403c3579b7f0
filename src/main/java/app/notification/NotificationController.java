/*
 * Keeps at most one notification on screen through a lazily built singleton. attach dismisses the
 * shown one and marks the new one pending. The listener callbacks promote it when shown and forget
 * it when hidden, and view and key calls reach only the shown one.
 */
package app.notification;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.overlay.KeyHandlingOverlay;

public class NotificationController implements NewscastNotification.Listener, KeyHandlingOverlay {

    private static final class Holder {
        private static final NotificationController INSTANCE = new NotificationController();
    }

    private NewscastNotification notification;

    private NewscastNotification pending;

    private NotificationController() { }

    public void attach(@NonNull final NewscastNotification notification)
    {
        if(this.notification != null) {
            this.notification.dismiss();
        }
        pending = notification;
        notification.addListener(this);
        notification.loadImage();
    }

    @Override
    public View getView()
    {
        return notification == null  ? null : notification.getView();
    }

    public static NotificationController getInstance()
    {
        return Holder.INSTANCE;
    }

    @Override
    public void onShown(@NonNull NewscastNotification notification) {
        // A newer notification was attached first. For example, attach A, then attach B before A's
        // image loads: A's onShown sees that B is pending and dismisses A.
        if(notification != pending) {
            notification.dismiss();
            return;
        }
        pending = null;
        this.notification = notification;
    }

    @Override
    public void onHidden(@NonNull NewscastNotification notification) {
        if(this.notification == notification) {
            this.notification = null;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return notification != null && notification.onKey(v, keyCode, event);
    }
}
