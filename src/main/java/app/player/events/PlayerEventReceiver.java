/*
 * Turns player broadcast intents into calls on a PlayerEventListener. onReceive logs the action
 * unless it is a position update, then matches it against nine action strings and calls the
 * matching callback. For the aspect-ratio and position events it first reads values from the
 * intent's extras. The listener is fixed at construction and is read back through getListener.
 */
package app.player.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger;

public class PlayerEventReceiver extends BroadcastReceiver {
    private PlayerEventListener listener;

    public PlayerEventReceiver(PlayerEventListener listener) {
        this.listener = listener;
    }

    @Override public void onReceive(Context context, Intent intent) {
        // position updates are frequent and not logged
        if (!"E_PLAYER_CURRENT_POSITION".equals(intent.getAction()))
            Logger.debug("<--- receive %s", intent.getAction());
        // An action that matches none of the cases below is ignored, with no callback made.
        switch (intent.getAction()) {
            case "E_PLAYER_PREPARING": getListener().onPreparing(); break;
            case "E_PLAYER_FIRST_FRAME_RENDERED": getListener().onFirstFrameRendered(); break;
            case "E_PLAYER_PLAYING": getListener().onPlaying(); break;
            case "E_PLAYER_UPDATE_ONGOING": getListener().onUpdateOngoing(); break;
            case "E_PLAYER_PAUSED": getListener().onPaused(); break;
            case "E_PLAYER_COMPLETED": getListener().onCompleted(); break;
            case "E_PLAYER_SETTINGS_UPDATED": getListener().onSettingsUpdated(); break;
            // The ratio defaults to 1.78F when the intent carries no aspect-ratio extra.
            case "E_PLAYER_ASPECT_RATIO_CHANGED": getListener().onAspectRatioChanged(intent.getFloatExtra("P_MEDIA_ASPECT_RATIO", 1.78F)); break;
            case "E_PLAYER_CURRENT_POSITION":
                // Duration, position and buffering are read separately, and each defaults to 0
                // when its extra is missing.
                getListener().onPositionChanged(
                        intent.getIntExtra("P_PLAYER_DURATION", 0),
                        intent.getIntExtra("P_PLAYER_POSITION", 0),
                        intent.getIntExtra("P_PLAYER_BUFFERING", 0));
                break;
        }
    }

    public PlayerEventListener getListener() {
        return listener;
    }
}
