package app.playback2;

import android.util.Pair;

/**
 * Maps a playback exception to an error code and an error message.
 * @param <T> exception type to be converted.
 */
public interface PlaybackErrorMapper<T extends Exception> {
    /**
     * Implementations must return a non-null pair. ExoPlayerGlue reads first as the code and
     * second as the message without a check.
     */
    Pair<Integer, String> mapError(T error);
}
