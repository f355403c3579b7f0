/*
 * Extends the media card with a texture view for video and a loading indicator driven by a
 * listener registered with the shared PlaybackManager at construction. The listener keeps the
 * latest state and play flag from its callbacks and sets the indicator from both; release
 * unregisters it and hides the indicator.
 */
package app.garvelia;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import org.pritetix.ctvideo.R;

import app.playback.PlaybackManager;
import app.playback2.PlaybackListener;

public class VideoCardView extends MediaCardView {

  private final PlaybackListener playerListener = new PlaybackListener() {

    @Override
    public void onPlaybackStateChanged(int playbackState) {
      this.playbackState = playbackState;
      updateLoadingVisibility();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
      this.playWhenReady = playWhenReady;
      updateLoadingVisibility();
    }

    // Each callback brings only one of the two values, so both are kept in fields; the indicator
    // shows only when the last state is 2 and playWhenReady is true.
    protected void updateLoadingVisibility() {
      setLoadingVisibility(playbackState == 2 && playWhenReady);
    }

    private int playbackState;
    private boolean playWhenReady;
  };

  private final View loadingProgress;
  private final TextureView textureView;

  private boolean registered = false;

  public VideoCardView(Context context) {
    super(context, R.layout.tv_video_card_view);

    textureView = findViewById(R.id.texture_view);
    loadingProgress = findViewById(R.id.loading_progress);

    if (!registered) {
      PlaybackManager.getInstance().addPlayerListener(playerListener);
      registered = true;
    }
  }

  public void release() {
    if (registered) {
      PlaybackManager.getInstance().removePlayerListener(playerListener);
      setLoadingVisibility(false);
      registered = false;
    }
  }

  private void setLoadingVisibility(boolean visible) {
    loadingProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void attachVideoTexture() {
    PlaybackManager.getInstance().attachViewDelayed(textureView);
  }

}
