/*
 * Listens to one player and writes its playback state, errors and track changes to the log; it has
 * an effect only once added to a player as a listener.
 */
package player;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import logging.Logger;

/**
 * Logs a player's state changes, errors and chosen tracks.
 */
public class PlayerLogger implements Player.Listener {

    private final DefaultTrackSelector trackSelector;

    public PlayerLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Logger.d("Player state %d", playbackState);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Logger.w(error, "Player error");
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        // The second value tells whether the track selector has mapped track info, which is null
        // while no selection is active.
        Logger.d("Tracks: %d groups, renderers mapped: %s", tracks.getGroups().size(),
                trackSelector.getCurrentMappedTrackInfo() != null);
    }
}
