package player;

import com.google.android.exoplayer2.ExoPlayer;

/**
 *
 * Interface implemented by the concrete player used by PlaybackService.
 *
 * The purpose is to provide the means for the service to control the player
 * and attach an existing player to it.
 *
 */
public interface MediaPlayer<T> {
    /**
     *
     * @param medium the Media to be loaded by the player
     */
    void load(T medium);

    /**
     *  Checks if player is in correct state to play,
     *  then resumes media and updates the UI.
     */
    void play();

    /**
     * Pauses the currently playing media and updates the UI.
     *
     * @see #play()
     */
    void pause();

    /**
     * Seeks the current Media to a position
     */
    void seekTo(int msec);

    /**
     * Player release method.
     *
     * Used to shutdown player.
     */
    void release();

    /**
     * Stops player playback.
     */
    void stop();

    /**
     * Initialises the player
     */
    void init();

    /**
     * Hands the implementation a player it does not create and the medium to play. autoStart
     * decides whether playback is forced to start or only follows the player's current
     * play-when-ready state.
     */
    void attachPlayer(final ExoPlayer player,
                      final T medium,
                      final boolean autoStart);

    /**
     * Get the Media that is being controlled by the player
     */
    T getMedia();
}
