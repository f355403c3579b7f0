/*
 * Video variant of the player base: it supplies the video layout's progress bar, settings panel,
 * autoplay switch, poster and playlist. It registers itself as the video surface holder's
 * callback, which is what makes the base surfaceCreated and surfaceDestroyed run for this screen.
 * volumeBar mirrors the clamped seek position and swallows touches, and animateControlsOut slides
 * and fades three parts of the layout out together.
 */
package app.player2;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.VideoFragmentBinding;

import app.binding.ViewConfig;

import org.pritetix.ctvideo.R;

public class VideoPlayerFragment extends BasePlayerFragment<VideoFragmentBinding> {


    @Override
    public void animateControlsOut(final Animation.AnimationListener listener) {
        // Does nothing once the view is gone, and then the listener is never called.
        if (getBinding() != null) {
            Animation slideDownAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.af_slide_out_bottom);
            Animation infoLayoutToBackgroundAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.af_slide_out_top);
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.af_fade_out);

            // The caller hears only about the info layout's slide-out; the other two animations
            // carry no listener.
            infoLayoutToBackgroundAnimation.setAnimationListener(listener);
            getBinding().controlsLayout.startAnimation(fadeOutAnimation);
            getBinding().bottomBar.startAnimation(slideDownAnimation);
            getBinding().mediaInfoLayout.startAnimation(infoLayoutToBackgroundAnimation);
        }
    }

    @Override
    protected void setSeekProgress(int progress) {
        super.setSeekProgress(progress);
        // Receives the same clamped value the base seeks to, so volumeBar follows the position
        // after each user seek.
        getBinding().volumeBar.setProgress(progress);
    }

    @Override
    protected void setupTouchOverlay() {
        super.setupTouchOverlay();
        // Padding is cleared and every touch is consumed, so the bar only displays progress.
        getBinding().volumeBar.setPadding(0, 0, 0, 0);
        getBinding().volumeBar.setOnTouchListener((v, event) -> consumeTouch(v, event));
    }

    @Override
    protected void setupSurface() {
        super.setupSurface();
        // Without this registration no surface callbacks arrive, so no black frame is drawn and
        // the player never gets a holder from surfaceCreated.
        getBinding().videoSurface.getHolder().addCallback(this);
    }

    // Swallows every touch so the bar cannot be dragged by the user
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void setSeekPosition(float ratio) {
        // Hands the ratio straight to videoSurface as its width-to-height ratio.
        getBinding().videoSurface.setVideoWidthHeightRatio(ratio);
    }

    @Override
    protected SeekBar getSeekBar() {
        return getBinding().progressBar;
    }

    @Override
    protected LinearLayout getControlsLayout() {
        return getBinding().settingsPanel;
    }

    @Override
    protected SwitchCompat getAutoPlaySwitch() {
        return getBinding().autoplaySwitch;
    }

    @Override
    protected ImageView getImageView() {
        return getBinding().posterImage;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return getBinding().playlistView;
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_media_player, getContext());
    }
}
