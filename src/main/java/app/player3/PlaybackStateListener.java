/*
 * A player listener that caches the latest play-when-ready flag and playback state, and passes the
 * cached flag to a media view holder whenever either one changes, unless the player is idle.
 */
package app.player3;

import com.google.android.exoplayer2.Player;

import app.feed2.NativeArticleAdapter;

public class PlaybackStateListener implements Player.Listener {
    private NativeArticleAdapter.MediaViewHolder listener;
    private int playbackState;
    private boolean playWhenReady;

    public PlaybackStateListener(NativeArticleAdapter.MediaViewHolder listener) {
        this.listener = listener;
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        this.playWhenReady = playWhenReady;

        // playbackState starts at 0, which is not STATE_IDLE (1), so a play-when-ready change
        // before any state callback is still forwarded.
        if (playbackState != Player.STATE_IDLE) {
            listener.onPlayingChanged(playWhenReady);
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        this.playbackState = playbackState;

        // A state change forwards the cached flag, so the holder hears the last play-when-ready
        // value again on every non-idle transition.
        if (playbackState != Player.STATE_IDLE) {
            listener.onPlayingChanged(playWhenReady);
        }
    }
}
