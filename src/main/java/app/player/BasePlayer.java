/*
 * Keeps the current item plus the playback state and progress counters that arrive as broadcast
 * actions, and turns selected actions into abstract hooks for a subclass. The constructor only
 * builds the receiver; no event is seen until init registers it with the ContentApi, which init
 * does once while optionally setting the item. setItem calls onItemChanged before storing the new
 * value, so the hook sees both the old and the new item, and setting null clears the progress
 * counters.
 */
package app.player;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import api.ContentApi;
import logging.Logger;

import org.pritetix.model.entity.base.Media;

/**
 * Tracks the current item and the last playback event received through the ContentApi.
 * Subclasses react through the abstract hooks.
 */
public abstract class BasePlayer<T> {

    Application application;
    private BroadcastReceiver receiver;
    ContentApi broadcaster;
    private T item;
    /**
     * Holds the name of the last received action; starts as the destroyed action until a broadcast
     * replaces it.
     */
    private String state = "E_PLAYER_DESTROYED";
    private boolean registered;
    /**
     * Updated only by the current-position action, each defaulting to 0 when its extra is absent,
     * and zeroed by resetProgress.
     */
    private int position, duration, buffering;

    protected BasePlayer(Application application, ContentApi broadcaster) {
        this.registered = false;
        this.receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Position updates are left out of the log because they are frequent, but like
                // every other action they still overwrite state below.
                if (!"E_PLAYER_CURRENT_POSITION".equals(intent.getAction()))
                    Logger.debug("<--- receive %s", intent.getAction());
                state = intent.getAction();
                switch (state) {
                    case "E_MEDIA_COMPLETED":
                        onMediaCompleted((Media) intent.getParcelableExtra("P_MEDIA"), intent.getIntExtra("P_PLAYER_DURATION", 0), intent.getIntExtra("P_PLAYER_POSITION", 0));
                        break;
                    case "E_PLAYER_PLAYING":
                        onPlayerPlaying();
                        break;
                    case "E_PLAYER_COMPLETED":
                        onPlayerCompleted();
                        break;
                    case "E_PLAYER_DESTROYED":
                        onPlayerDestroyed();
                        break;
                    case "E_PLAYER_CURRENT_POSITION":
                        duration = intent.getIntExtra("P_PLAYER_DURATION", 0);
                        position = intent.getIntExtra("P_PLAYER_POSITION", 0);
                        buffering = intent.getIntExtra("P_PLAYER_BUFFERING", 0);
                        break;
                    // The preparing and paused actions end up here and only change state.
                    default:
                        break;
                }
            }
        };
        this.application = application;
        this.broadcaster = broadcaster;
    }

    public void init(T item) {
        if (item != null) setItem(item);
        // The flag keeps repeated init calls from registering the same receiver more than once.
        if (!registered) {
            broadcaster.register(receiver, "E_PLAYER_PREPARING", "E_PLAYER_PLAYING", "E_PLAYER_PAUSED", "E_MEDIA_COMPLETED", "E_PLAYER_COMPLETED", "E_PLAYER_DESTROYED", "E_PLAYER_CURRENT_POSITION");
            registered = true;
        }
    }

    protected abstract void onItemChanged(T previousItem, T currentItem);

    protected abstract void onMediaCompleted(Media media, int duration2, int position);

    protected abstract void onPlayerCompleted();

    protected abstract void onPlayerDestroyed();

    protected abstract void onPlayerPlaying();

    public void resetProgress() {
        buffering = 0;
        position = 0;
        duration = 0;
    }

    public BasePlayer setItem(T item) {
        onItemChanged(this.item, item);
        this.item = item;
        // Counters are cleared here only when the item becomes null; for a non-null item they stay
        // until a subclass resets them.
        if (item == null) resetProgress();
        return this;
    }

    public synchronized T getItem() {
        return this.item;
    }

    public int getBuffering() {
        return buffering;
    }

    public int getDuration2() {
        return duration;
    }

    public int getPosition() {
        return position;
    }

    public synchronized String getState() {
        return state;
    }

    public void stop() {
        stopPlayer(true);
    }

    public abstract void stopPlayer(boolean b);
}
