/*
 * Callbacks for player state changes, one for each broadcast action that PlayerEventReceiver turns
 * into a call.
 */
package app.player.events;

public interface PlayerEventListener {
    void onPreparing();

    void onFirstFrameRendered();

    void onAspectRatioChanged(float aspectRatio);

    void onPlaying();

    void onPaused();

    void onPositionChanged(int duration, int position, int buffering);

    void onCompleted();

    void onSettingsUpdated();

    void onUpdateOngoing();
}
