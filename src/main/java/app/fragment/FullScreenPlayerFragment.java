/*
 * Full-screen video player view for MediaPlayerViewModel. The SurfaceHolder from the surface
 * callbacks is handed to the view model's player on surfaceCreated and again on every resume. The
 * seek bar marks the drag with setSeeking(true) and setSeeking(false); while the user drags it
 * shows the controls and the formatted position, and on release it seeks unless the media is live.
 * A PlayerEventReceiver wrapping the view model's playback listener is registered with the content
 * API only between onResume and onPause. The screen is kept on while this fragment's window is
 * visible, and openFullscreen and hideProgress both close the host activity.
 */
package app.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import androidx.core.content.res.ResourcesCompat;

import app.base.BaseFragment;
import app.databinding.MediaPlayerBaseBinding;

import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ViewBindingUtils;
import org.pritetix.utils.TimeFormatter;

import app.presenter.MediaPlayerViewModel;

import app.player.events.PlayerEventReceiver;

import app.binding.ViewConfig;

public class FullScreenPlayerFragment extends BaseFragment<MediaPlayerBaseBinding, MediaPlayerViewModel, MediaPlayerViewModel.MediaPlayerView>
        implements MediaPlayerViewModel.MediaPlayerView, SurfaceHolder.Callback {

    // Consumes all touches so the progress bar cannot be dragged directly
    private static boolean onVideoTouch(View v, MotionEvent event) {
        // Returning true marks every touch as consumed, so the bar never reacts to touch input.
        return true;
    }

    /**
     * The fragment takes no arguments, so this is always an empty bundle.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    /**
     * Built in onActivityCreated; onResume adds it to the content API and onPause removes it.
     */
    private PlayerEventReceiver playerListener;
    /**
     * Null until surfaceCreated and again after surfaceDestroyed; onResume passes whatever value
     * is current, which can be null.
     */
    private SurfaceHolder surfaceHolder;

    @Override
    public void setVideoAspectRatio(float aspectRatio) {
        getBinding().videoSurface.setVideoWidthHeightRatio(aspectRatio);
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.FULL_SCREEN_VIDEO_PLAYER;
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public void openFullscreen() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void hideWithAnimation(Animation.AnimationListener listener) {
        if (getBinding() != null) {
            // The controls fade out while the top bar slides up; only the slide carries the
            // caller's listener, so the caller learns that hiding is done when the slide ends.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.af_slide_out_top);
            Animation fade = AnimationUtils.loadAnimation(getContext(), R.anim.af_fade_out);
            animation.setAnimationListener(listener);
            getBinding().controlsLayout.startAnimation(fade);
            getBinding().topBar.startAnimation(animation);
        }
    }

    @Override
    public void hideProgress() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showMedia(Media item) {
        if (getBinding() != null) {
            // A null item, or one without a player image, falls back to the wave drawable on the
            // audio background colour.
            if (item != null && item.hasPlayerImage()) {
                ViewBindingUtils.loadImage(getBinding().artwork, item.getImage());
            } else {
                getBinding().artwork.setImageResource(R.drawable.audio_wave);
                getBinding().artwork.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.article_detail_audio_background, null));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the keep-screen-on flag on the activity's window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        playerListener = new PlayerEventReceiver(getPresenter().getPlaybackListener());

        // Removing the padding lets the non-interactive progress bar fill its full width.
        getBinding().progressBar.setPadding(0, 0, 0, 0);
        getBinding().progressBar.setOnTouchListener(FullScreenPlayerFragment::onVideoTouch);

        getBinding().seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes set by code are ignored; only user drags show the controls and update
                // the shown position.
                if (fromUser) {
                    getPresenter().showControls();
                    getPresenter().formattedPosition.set(TimeFormatter.formatDuration(progress));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A seek is applied only to non-live media; otherwise the drag is dropped. The target
                // is clamped to the duration, e.g. a duration of 60000 and progress of 61000 give
                // 60000.
                if (!getPresenter().getPlayer().isPlayingLive()) {
                    // A non-live seek is clamped to the duration, e.g. with a duration of 60000 a
                    // progress of 61000 becomes 60000.
                    int progress = Math.min(getPresenter().duration.get(), seekBar.getProgress());

                    if (getBinding() != null) {
                        getBinding().progressBar.setProgress(progress);
                    }

                    getPresenter().getPlayer().seekTo(progress);
                }

                // Seeking is cleared even for live media, so it always pairs with the
                // setSeeking(true) in onStartTrackingTouch.
                getPresenter().setSeeking(false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                getPresenter().setSeeking(true);
            }
        });

        getBinding().videoSurface.getHolder().addCallback(this);
        getHostActivity().setTitle("");
    }

    @Override
    public void onPause() {
        super.onPause();
        RfeApplication.getInstance().getContentApi().removeListener(playerListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        RfeApplication.getInstance().getContentApi().addListener(playerListener);
        // The surface is attached again on resume, then the view model updates the playback state.
        getPresenter().getPlayer().setSurface(surfaceHolder, false);
        getPresenter().updatePlaybackState();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The holder is kept for later resumes and handed to the player at once.
        this.surfaceHolder = surfaceHolder;
        getPresenter().getPlayer().setSurface(this.surfaceHolder, false);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Dropping the reference stops a later onResume from passing a destroyed surface; it
        // passes null instead.
        this.surfaceHolder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_video_fullscreen_player, getContext());
    }

    @Override
    public void onPlayerReady() {
    }
}
