/*
 * Owns the system media session for playback: the constructor creates it with transport and
 * media-button handling and a session activity that opens PlaybackActivity. updateMetadata
 * publishes title and show name with artwork, loading a fixed logo bitmap once and reusing it.
 * updatePlaybackState publishes the state and keeps the session active only while playing. A pause
 * from the system is passed on to PlaybackManager.
 */
package app.playback;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.bumptech.glide.Glide;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContext;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public class MediaSessionController extends MediaSessionCompat.Callback {

    private MediaSessionCompat mediaSession;
    /**
     * Caches the loaded logo; null until the first Glide load finishes, which is how
     * updateMetadata decides whether to load it.
     */
    private Bitmap artwork;

    public MediaSessionController() {
        this.setupSession();
    }

    private void setupSession() {
        Context context = AppContext.getContext();

        this.mediaSession = new MediaSessionCompat(context, "MediaSessionService");
        // Registers this object as the callback, so session transport commands such as pause come
        // to the overridden methods.
        this.mediaSession.setCallback(this);
        this.mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);

        Intent launchIntent = new Intent(context, PlaybackActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions, and
        // FLAG_UPDATE_CURRENT refreshes an existing intent under the same request code instead of
        // leaving it stale.
        PendingIntent activityPendingIntent = PendingIntent.getActivity(context, 1, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        this.mediaSession.setSessionActivity(activityPendingIntent);
    }

    public void updateMetadata(final Media media) {
        Context context = AppContext.getContext();

        final MediaMetadataCompat.Builder mediaMetadataBuilder = new MediaMetadataCompat.Builder();
        // Title and show name are written under both the display keys and the plain title and
        // artist keys, so clients that read either set see the same text.
        mediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, media.getTitle());
        mediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, media.getShowTitle());
        mediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, media.getTitle());
        mediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, media.getShowTitle());

        if (this.artwork == null) {
            // While artwork is unset, metadata is published only when Glide delivers the bitmap,
            // so the session gets title and art together, asynchronously.
            Glide.with(context).asBitmap().load(R.drawable.logo_now_playing).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    artwork = resource;

                    mediaMetadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, artwork);
                    mediaSession.setMetadata(mediaMetadataBuilder.build());
                }
            });
        } else {
            // Once artwork is cached, metadata is published straight away.
            mediaMetadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, artwork);
            mediaSession.setMetadata(mediaMetadataBuilder.build());
        }
    }

    public void updatePlaybackState(int state) {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder().setActions(this.getActions());
        // Position -1 is the platform's unknown-position value and 1.0 is normal speed, so only
        // the state changes.
        builder.setState(state, -1L, 1.0F);
        this.mediaSession.setPlaybackState(builder.build());

        // The session becomes active only for STATE_PLAYING; any other state, paused included,
        // makes it inactive, and each branch checks first so setActive is called only on a change.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            if (!this.mediaSession.isActive()) {
                this.mediaSession.setActive(true);
            }
        } else {
            if (this.mediaSession.isActive()) {
                this.mediaSession.setActive(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after the base handler so a system pause, such as from a headset button, stops the
        // shared player.
        PlaybackManager.getInstance().pausePlayer();
    }

    private long getActions() {
        // Only play/pause is advertised, so controllers offer no skip or seek buttons.
        return PlaybackStateCompat.ACTION_PLAY_PAUSE;
    }
}
