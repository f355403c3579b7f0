/*
 * Sends and receives in-process events through LocalBroadcastManager. The event name is the Intent
 * action and an optional Bundle rides along as extras. Senders call postEvent, and receivers
 * register either for chosen actions or for the whole player list. A receiver stops getting events
 * only through removeListener, which drops every filter registered for it.
 */
package api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The in-app bus for player events ("E_PLAYER_..." actions with "P_..." extras), carried as local
 * broadcasts so that players, services and screens stay decoupled.
 */
public class ContentApi {

    private static final String[] PLAYER_EVENTS = {"E_PLAYER_PREPARING", "E_PLAYER_FIRST_FRAME_RENDERED",
            "E_PLAYER_PLAYING", "E_PLAYER_UPDATE_ONGOING", "E_PLAYER_PAUSED", "E_PLAYER_COMPLETED",
            "E_PLAYER_SETTINGS_UPDATED", "E_PLAYER_ASPECT_RATIO_CHANGED", "E_PLAYER_CURRENT_POSITION",
            "E_MEDIA_COMPLETED", "E_PLAYER_DESTROYED"};

    private final LocalBroadcastManager broadcastManager;

    public ContentApi(Context context) {
        // The application context is used so the process-wide manager does not keep a reference to
        // an activity.
        broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public void postEvent(String event) {
        broadcastManager.sendBroadcast(new Intent(event));
    }

    public void postEvent(String event, Bundle data) {
        broadcastManager.sendBroadcast(new Intent(event).putExtras(data));
    }

    public void register(BroadcastReceiver receiver, String... events) {
        IntentFilter filter = new IntentFilter();
        // An empty events array leaves the filter with no actions, so the receiver is registered
        // but never called.
        for (String event : events) {
            filter.addAction(event);
        }
        broadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * Registers the receiver for every player event.
     */
    public void addListener(BroadcastReceiver receiver) {
        // Calling this and register for the same receiver adds a second filter, and one
        // removeListener call removes both.
        register(receiver, PLAYER_EVENTS);
    }

    public void removeListener(BroadcastReceiver receiver) {
        broadcastManager.unregisterReceiver(receiver);
    }
}
