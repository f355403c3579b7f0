/*
 * Tracks a connected flag from connectivity broadcasts and pushes it to registered listeners.
 * onReceive reads the active network from the ConnectivityManager, updates the flag and then calls
 * the listeners. addListener immediately replays the last known state to the new listener.
 */
package org.pritetix.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityReceiver extends BroadcastReceiver {
    protected List<ConnectivityListener> listeners = new ArrayList<>();
    /**
     * Null until a broadcast sets it, and while it is null no listener is called.
     */
    protected Boolean connected = null;

    public ConnectivityReceiver() {
    }

    private void notifyListener(ConnectivityListener listener) {
        if (connected != null && listener != null) {
            if (connected) {
                listener.onConnected();
            } else {
                listener.onDisconnected();
            }
        }
    }

    private void notifyAllListeners() {
        for (ConnectivityListener listener : listeners) {
            notifyListener(listener);
        }
    }

    public void addListener(ConnectivityListener listener) {
        listeners.add(listener);
        notifyListener(listener);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null || intent.getExtras() == null)
            return;

        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = manager.getActiveNetworkInfo();

        if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
            connected = true;
        }

        else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
            connected = false;
        }

        // Listeners are called even when neither branch changed the flag, for example when there
        // is an active network that is not yet CONNECTED and no no-connectivity extra, so they can
        // see the same state repeated.
        notifyAllListeners();
    }

    public interface ConnectivityListener {
        void onConnected();

        void onDisconnected();
    }

}
