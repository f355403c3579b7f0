/*
 * Hosts the Leanback playback screen for the shared ExoPlayer owned by the PlaybackManager
 * singleton. onCreate registers the fragment as a MediaCallback, and onCreateView puts a
 * VideoTextureView behind the controls. onResume attaches that view and calls updatePlayback,
 * which builds the player glue through initPlayer when none exists; onPause drops the glue again
 * through releasePlayer, so each resume rebuilds it. The rows show the transport controls plus a
 * related row filled from the manager's UI queue, and clicking a card there plays that media at
 * once. Playback callbacks either finish the activity or, with auto-play on, hand off to
 * NextActivity.
 */
package org.pritetix.leanback.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.media.PlaybackGlue;
import androidx.leanback.app.PlaybackSupportFragmentGlueHost;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import logging.Logger;
import app.playback.PlaybackManager;
import app.playback.VideoPlayerGlue;
import app.playback2.ErrorDialogFragment;
import app.playback2.ExoPlayerGlue;
import app.playback2.MediaCallback;
import app.tv.MediaCardPresenter;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.activity.NextActivity;
import org.pritetix.leanback.utils.VideoTextureView;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.ConnectivityUtils;
import org.pritetix.utils.DeviceInfo;

public class LeanbackPlaybackFragment extends PlaybackSupportFragment implements MediaCallback {

  /**
   * Intent extra read in onResume; when present, its boolean replaces nextScreenShown, so the
   * caller decides whether the NextActivity hand-off has already happened.
   */
  public static String NEXT_SCREEN_SHOWN_KEY = "next_screen_shown";

  private ViewGroup rootView;
  private VideoTextureView videoView;
  /**
   * Keeps onPlaybackCompleted from launching NextActivity more than once; updatePlayback sets it
   * back to false for each media it applies.
   */
  private boolean nextScreenShown;

  /**
   * Built in initPlayer and nulled in releasePlayer; onSeekForward and onSeekBackward use it
   * without a null check, so they rely on it having been built.
   */
  private VideoPlayerGlue abstractPlaybackTransportControlGlue;
  private ArrayObjectAdapter relatedAdapter;

  private ExoPlayerGlue playerAdapter;
  private ExoPlayer player;

  /**
   * Passed to ExoPlayerGlue in initPlayer, so the glue reports finish, completion and errors
   * through it.
   */
  private PlaybackListener playbackCallback = new PlaybackListener() {

    // Ignored unless the fragment is attached and resumed; the finish itself is posted to the UI
    // thread.
    public void onPlaybackFinished() {
      if (isAdded() && isResumed()) {
        requireActivity().runOnUiThread(this::finishActivityOnUi);
      }
    }

    public void onPlaybackCompleted() {
      // Every condition must hold: auto-play enabled, no hand-off yet, a next episode queued, and
      // active media not live. For example, a finished live stream triggers nothing here.
      if (isAdded() && isResumed() && AppSettings.isMediaAutoPlay() && !nextScreenShown &&
        PlaybackManager.getInstance().hasNextEpisode() &&
        !PlaybackManager.getInstance().getActiveMedia().isLive()) {
        requireActivity().runOnUiThread(this::startNextActivity);
        getActivity().finish();
        nextScreenShown = true;
      }
    }

    @MainThread
    private void startNextActivity() {
      startActivity(new Intent(getActivity(), NextActivity.class));
    }

    @MainThread
    private void finishActivityOnUi() {
      finishActivity();
    }

    @Override
    public void onPlaybackError(String errorDescription) {
      // Shown through the activity's framework fragment manager, tagged with the dialog's simple
      // class name.
      ErrorDialogFragment
        .newInstance(errorDescription)
        .show(requireActivity().getFragmentManager(), ErrorDialogFragment.class.getSimpleName());
    }
  };

  private void finishActivity() {
    if (isAdded()) {
      requireActivity().finish();
    }
  }

  /**
   * A null active media is treated as a stop, which finishes the activity through onStopped and
   * onPlaybackFinished. Otherwise the player is built lazily, because releasePlayer clears it on
   * every pause.
   */
  private void updatePlayback() {
    Media media = PlaybackManager.getInstance().getActiveMedia();
    if (media == null) {
      onStopped();
      return;
    }
    if (player == null) {
      initPlayer();
    }
    nextScreenShown = false;
    abstractPlaybackTransportControlGlue.setMedia(media);
    abstractPlaybackTransportControlGlue.setTitle(media.getTitle());
    abstractPlaybackTransportControlGlue.setSubtitle(media.getIntroduction());
    abstractPlaybackTransportControlGlue.setSeekEnabled(!media.isLive());

    // Rebinds the existing related cards without changing the items, so they can redraw against
    // the new active media.
    relatedAdapter.notifyArrayItemRangeChanged(0, relatedAdapter.size());

    // Only audio gets a background image here, and it uses the wide image; video draws into the
    // texture view.
    if (media instanceof Audio) {
      loadBackgroundImage(((Audio) media).getWideImage());
    }
  }

  /**
   * Needs the glue to exist, because both the controls row and its presenter come from it;
   * initPlayer calls this after building the glue.
   */
  private ArrayObjectAdapter buildRowsAdapter() {
    var presenterSelector = new ClassPresenterSelector();
    // Setup PlaybackController helper and initialize PlaybackController's UI
    presenterSelector.addClassPresenter(
      abstractPlaybackTransportControlGlue.getControlsRow().getClass(),
      abstractPlaybackTransportControlGlue.getPlaybackRowPresenter());

    presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
    var rowsAdapter = new ArrayObjectAdapter(presenterSelector);
    rowsAdapter.add(abstractPlaybackTransportControlGlue.getControlsRow());

    relatedAdapter = new ArrayObjectAdapter(new MediaCardPresenter(requireContext(), R.style.RelatedCardStyle));
    // The related row starts with the manager's UI queue; onMediaChanged later replaces these
    // items.
    relatedAdapter.addAll(0, PlaybackManager.getInstance().getQueueForUi());
    rowsAdapter.add(new ListRow(relatedAdapter));
    setOnItemViewClickedListener(itemClickedListener);
    return rowsAdapter;
  }

  private OnItemViewClickedListener itemClickedListener = this::onItemClicked;

  private void onItemClicked(
    Presenter.ViewHolder itemViewHolder,
    Object item,
    RowPresenter.ViewHolder rowViewHolder,
    Row row) {
    // A click does nothing when offline, on a non-media item, on media without a playback URL, or
    // on the media already active.
    if (ConnectivityUtils.isNetworkAvailable(requireContext())) {
      if (item instanceof Video || item instanceof Audio) {
        Media media = (Media) item;
        if (media.getPlaybackUrl() != null && !media.equals(PlaybackManager.getInstance().getActiveMedia())) {
          PlaybackManager.getInstance().playNow(media);
          updatePlayback();
        }
      }
    }
  }

  /**
   * Asks DeviceInfo.buildImageUrl for an image sized to the display width, then Glide centre-crops
   * it into the background of the activity's playback_controls_fragment view, falling back to the
   * placeholder drawable on failure.
   */
  private void loadBackgroundImage(String url) {
    if (getContext() != null && getActivity() != null) {
      DisplayMetrics metrics = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

      String resizeUrl = DeviceInfo.buildImageUrl(
        url,
        metrics.widthPixels,
        0, true);

      Glide.with(getContext())
        .asBitmap()
        .load(resizeUrl)
        .centerCrop()
        .error(R.drawable.image_placeholder_scaling)
        .dontAnimate()
        .into(new CustomTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            Drawable bitmapDrawable =
              new BitmapDrawable(getResources(), resource);
            // The activity may be gone by the time Glide delivers the bitmap, so the view lookup
            // is guarded.
            if (getActivity() != null) {
              getActivity().findViewById(R.id.playback_controls_fragment)
                .setBackground(bitmapDrawable);
            }
          }

          @Override
          public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            if (getActivity() != null) {
              getActivity().findViewById(R.id.playback_controls_fragment)
                .setBackground(errorDrawable);
            }
          }

          // The drawable already set as the background stays in place when Glide clears this
          // target.
          @Override
          public void onLoadCleared(Drawable placeholder) {

          }
        });
    }
  }

  /**
   * Only drops references; the ExoPlayer itself comes from PlaybackManager and is not released
   * here.
   */
  private void releasePlayer() {
    player = null;
    abstractPlaybackTransportControlGlue = null;
    playerAdapter = null;
  }

  private void initPlayer() {
    player = PlaybackManager.getInstance().getExoPlayer();
    playerAdapter = new ExoPlayerGlue(requireContext(), playbackCallback, player, 16);
    abstractPlaybackTransportControlGlue = new VideoPlayerGlue(
      requireContext(),
      playerAdapter);
    // The host ties the glue to this fragment's controls overlay and its callbacks.
    abstractPlaybackTransportControlGlue.setHost(new PlaybackSupportFragmentGlueHost(this));
    abstractPlaybackTransportControlGlue.addPlayerCallback(new PlaybackGlue.PlayerCallback() {
      @Override
      public void onPlayCompleted(PlaybackGlue action) {
        super.onPlayCompleted(action);
        finishActivity();
      }

      @Override
      public void onPreparedStateChanged(PlaybackGlue action) {
        super.onPreparedStateChanged(action);
        // Playback starts only once the glue reports prepared, and overlay auto-hide, switched off
        // during setup below, is turned back on at that point.
        if (action.isPrepared()) {
          LeanbackPlaybackFragment.this.setControlsOverlayAutoHideEnabled(true);
          action.play();
        }
      }
    });
    setControlsOverlayAutoHideEnabled(false);
    abstractPlaybackTransportControlGlue.setControlsOverlayAutoHideEnabled(false);
    setAdapter(buildRowsAdapter());

    if (player.getPlaybackState() == Player.STATE_ENDED) {
      // if player at the end of media (STATE_ENDED) when return to app
      player.seekToDefaultPosition();
    }
  }

  @Override
  protected void onError(int errorCode, CharSequence errorMessage) {
    // Only error code 0 is logged and closes the screen; any other code is ignored.
    if (errorCode == 0) {
      Logger.error("Source Error - %s", errorMessage);
      finishActivity();
    }
  }

  /**
   * Rebuilds the glue if it was released, then applies the same metadata as updatePlayback, except
   * that audio uses getImage instead of getWideImage for the background.
   */
  @Override
  public void onMediaChanged(Media media) {
    if (media != null) {
      if (player == null) {
        initPlayer();
      }
      if (abstractPlaybackTransportControlGlue != null) {
        abstractPlaybackTransportControlGlue.setMedia(media);
        abstractPlaybackTransportControlGlue.setTitle(media.getTitle());
        abstractPlaybackTransportControlGlue.setSubtitle(media.getIntroduction());
        abstractPlaybackTransportControlGlue.setSeekEnabled(!media.isLive());
      }

      if (media instanceof Audio) {
        loadBackgroundImage(media.getImage());
      }

    }

    // The related row is refilled even when media is null; clear then addAll replaces the items
    // instead of appending to them.
    if (relatedAdapter != null) {
      relatedAdapter.clear();
      relatedAdapter.addAll(0, PlaybackManager.getInstance().getQueueForUi());
      relatedAdapter.notifyArrayItemRangeChanged(0, relatedAdapter.size());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with removeListener2 in onDestroy.
    PlaybackManager.getInstance().addListener2(this);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
    // Added at child index 0 so the video is drawn before, and therefore under, the views that
    // super's layout already placed in the root.
    videoView = (VideoTextureView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_video_texture, root, false);
    root.addView(videoView, 0);
    setBackgroundType(1);
    rootView = root;
    return root;
  }

  @Override
  public void onDestroy() {
    PlaybackManager.getInstance().setPlayerActive(false);
    super.onDestroy();
    PlaybackManager.getInstance().removeListener2(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    PlaybackManager.getInstance().onResume();
    releasePlayer();
  }

  @Override
  public void onResume() {
    super.onResume();

    PlaybackManager.getInstance().attachViewDelayed(videoView);
    updatePlayback();
    // Read after updatePlayback, which resets nextScreenShown, so the intent's value is the one
    // that remains.
    if (isAdded() && requireActivity().getIntent().hasExtra(NEXT_SCREEN_SHOWN_KEY)) {
      nextScreenShown = requireActivity().getIntent().getBooleanExtra(NEXT_SCREEN_SHOWN_KEY, false);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    PlaybackManager.getInstance().resumePlayer();
  }

  @Override
  protected void onVideoSizeChanged(int width, int height) {
    // For a 1920x1080 video the view gets a ratio of 1920 / 1080 ≈ 1.78.
    videoView.setVideoWidthHeightRatio((float) width / height);
  }

  public void onSeekForward() {
    abstractPlaybackTransportControlGlue.fastForward();
  }

  @Override
  public void onStopped() {
    playbackCallback.onPlaybackFinished();
  }

  /**
   * Reports the player as inactive whenever the glue has been released or is not playing.
   */
  public void syncPlayWhenReady() {
    PlaybackManager.getInstance()
                   .setPlayerActive(abstractPlaybackTransportControlGlue != null
                                    && abstractPlaybackTransportControlGlue.isPlaying());
  }

  public void onSeekBackward() {
    abstractPlaybackTransportControlGlue.rewind();
  }

  public interface PlaybackListener {
    void onPlaybackFinished();

    void onPlaybackCompleted();

    void onPlaybackError(String errorDescription);
  }
}
