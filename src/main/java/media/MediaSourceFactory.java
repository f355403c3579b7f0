/*
 * Creates ExoPlayer media sources from URLs, choosing HLS or progressive loading by content type.
 * All sources read through one static data source factory that is built lazily and shared by every
 * instance. Each instance also owns a track selector and a player listener that logs state changes
 * and errors prefixed with the instance's tag; callers attach both to their player. reset and the
 * lazy getter are synchronized on the class, so a reset clears the shared factory and the next
 * source built rebuilds it.
 */
package media;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

import org.pritetix.utils.AppContext;

import logging.Logger;

/**
 * Builds ExoPlayer media sources for stream URLs (HLS or progressive) over one shared data source,
 * and holds a player's track selector and a listener that logs its events under a tag. reset()
 * drops the shared data source so the next source picks up changed network settings (proxy).
 */
public class MediaSourceFactory {

    /**
     * Null until first use and after reset; read only through getDataSourceFactory.
     */
    private static DataSource.Factory dataSourceFactory;

    private final String tag;
    private final DefaultTrackSelector trackSelector;
    private final Player.Listener eventListener;

    public MediaSourceFactory(String tag) {
        this.tag = tag;
        trackSelector = new DefaultTrackSelector(AppContext.getContext());
        eventListener = new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Logger.d("%s: playback state %d", MediaSourceFactory.this.tag, playbackState);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Logger.w(error, "%s: player error", MediaSourceFactory.this.tag);
            }
        };
    }

    public static synchronized void reset() {
        // Sources already created keep the old factory; only sources built later see the new
        // settings.
        dataSourceFactory = null;
    }

    /**
     * Builds the shared data source ahead of audio playback.
     */
    public static void prepareAudio() {
        getDataSourceFactory();
    }

    private static synchronized DataSource.Factory getDataSourceFactory() {
        if (dataSourceFactory == null) {
            // The HTTP factory follows redirects that switch between http and https, which it
            // would otherwise refuse; DefaultDataSource also serves local and asset URIs.
            dataSourceFactory = new DefaultDataSource.Factory(AppContext.getContext(),
                    new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true));
        }
        return dataSourceFactory;
    }

    public MediaSource createMediaSource(String url) {
        // The type is guessed from the URI; for example, a path ending in .m3u8 gives HLS.
        return createMediaSource(url, Util.inferContentType(Uri.parse(url)));
    }

    /**
     * Builds a source of the given C.CONTENT_TYPE_* (2 = HLS), for URLs whose type can't be told
     * from their path.
     */
    public MediaSource createMediaSource(String url, int contentType) {
        Uri uri = Uri.parse(url);
        MediaItem item = MediaItem.fromUri(uri);
        if (contentType == C.CONTENT_TYPE_HLS) {
            return new HlsMediaSource.Factory(getDataSourceFactory()).createMediaSource(item);
        }
        // Every other type, DASH included, falls through to progressive loading.
        return new ProgressiveMediaSource.Factory(getDataSourceFactory()).createMediaSource(item);
    }

    public DefaultTrackSelector getTrackSelector() {
        return trackSelector;
    }

    public Player.Listener getEventListener() {
        return eventListener;
    }
}
