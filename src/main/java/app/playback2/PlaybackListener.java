package app.playback2;

import com.google.android.exoplayer2.Player;

/** Base class for listening to player state changes. */
public class PlaybackListener implements Player.Listener {
}
