/*
 * Base for article media played through an ExoPlayer, holding the player, its view, a listener and
 * the saved position in transient fields, so none of them goes into JSON or the Parcel. An adapter
 * creates the player, prepare loads the subclass's URL and restores any saved position, and
 * stopAndSave or releasePlayer record the position for the next prepare. createPlayer must run
 * before onResume or handleDelayedAction, since both use what it creates.
 */
package org.pritetix.model.entity.articlecontent.media;

import android.os.Handler;
import android.os.Parcel;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import media.MediaSourceFactory;

import org.pritetix.model.entity.articlecontent.ArticleContentMedia;
import org.pritetix.model.entity.base.Media;

import app.feed2.NativeArticleAdapter;

import app.player3.PlaybackStateListener;

public abstract class ArticleContentMediaPlayable extends ArticleContentMedia {
    private static final int DELAY_MILLIS = 200;

    private transient boolean                   prepared = false;
    private transient long                      position = 0;
    private transient Handler                   buttonActionHandler;
    private transient ExoPlayer                 player;
    private transient PlayerView                playerView;
    private transient PlaybackStateListener     listener;

    public ArticleContentMediaPlayable() {}

    public void createPlayer(NativeArticleAdapter adapter) {
        // Creating only when player is null makes repeated calls keep the existing player and
        // handler.
        if (player == null) {
            buttonActionHandler = new Handler();
            player = adapter.createPlayer(this);
        }
    }

    public void handleDelayedAction(Runnable action) {
        // Clearing pending callbacks first means several calls within 200 ms run only the last
        // action.
        buttonActionHandler.removeCallbacksAndMessages(null);
        buttonActionHandler.postDelayed(action, DELAY_MILLIS);
    }

    public void onResume(PlayerView playerView) {
        setPlayerView(playerView);
        getPlayer().setVideoSurfaceView((SurfaceView) playerView.getVideoSurfaceView());
    }

    public void prepare(MediaSourceFactory factory) {
        if (player != null) {
            MediaSource source = factory.createMediaSource(getPlaybackUrl());
            // resetPosition is false and resetState is true; the seek below then applies the
            // position saved by release or stop.
            player.prepare(source, false, true);

            // A saved position of 0 skips the seek, so playback starts at the source's default
            // position.
            if (position != 0) {
                player.seekTo(position);
            }
            prepared = true;
        }
    }

    public void releasePlayer() {
        if (player != null) {
            // Position is saved before release because the reference is dropped next and prepare
            // uses it to resume.
            position = player.getCurrentPosition();
            player.release();
            player = null;
            prepared = false;
        }
    }

    public void seekAndResetPosition() {
        if (player != null) {
            player.seekTo(position);
            // Clearing the position after the seek stops a later prepare from seeking to it again.
            setPosition(0);
        }
    }

    public void stopAndSave() {
        if (player != null) {
            position = player.getContentPosition();
            player.setPlayWhenReady(false);
            player.stop();
        }
    }

    ArticleContentMediaPlayable(Parcel in) {
        super(in);
    }

    public abstract Media getMedia();

    public Player.Listener getPlayButtonListener() {
        return listener;
    }

    public String getPlaybackUrl() {
        return getMedia().getPlaybackUrl();
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public long getPosition() {
        return position;
    }

    public String getTitle() {
        return getMedia().getTitle();
    }

    public boolean hasPlayerView() {
        return playerView != null;
    }

    public boolean isPrepared() {
        // stop() returns the player to STATE_IDLE, so after stopAndSave this is false even though
        // prepared is still true.
        return prepared && player != null && player.getPlaybackState() != Player.STATE_IDLE;
    }

    public void setPlayButtonListener(PlaybackStateListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
