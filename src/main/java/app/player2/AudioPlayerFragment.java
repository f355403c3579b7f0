/*
 * Plugs the audio layout into the shared player base and tells it which seek bar, poster, controls
 * panel, autoplay switch and list to wire up. The seek bar and poster can be null on phones until
 * the audio row holder exists. The overlayShown flag links the header callbacks to the touch test.
 * The base's list scroll listener calls showHeader or hideHeader, and isPointOverVideo reads the
 * result to decide whether a touch can reach the video.
 */
package app.player2;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.FragmentMediaPlayerBinding;

import app.binding.ViewConfig;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.DeviceInfo;

/**
 * Audio variant. On small screens the seek bar and poster come from the player row in the list
 * (the audio row holder of playerViewModel); on large screens they come from this fragment's own
 * layout.
 */
public class AudioPlayerFragment extends BasePlayerFragment<FragmentMediaPlayerBinding> {
    /**
     * True between showHeader and hideHeader. The base's scroll listener sets it while the first
     * visible row is anything other than the audio player row.
     */
    private boolean overlayShown = false;

    @Override
    public boolean isPointOverVideo(float x, float y) {
        // On phones, while the header overlay is shown, the player row has scrolled away, so no
        // point counts as over the video and the poster hit test is skipped.
        if (!DeviceInfo.isTablet() && overlayShown) {
            return false;
        }
        return super.isPointOverVideo(x, y);
    }

    @Override
    protected SeekBar getSeekBar() {
        // The base attaches its seek listener only when this returns non-null, so the phone branch
        // depends on the row holder existing when onActivityCreated runs.
        if (!DeviceInfo.isTablet() && getPresenter().playerViewModel.get() != null) {
            if (getPresenter().playerViewModel.get().getAudioPlayerHolder() != null)
                return getPresenter().playerViewModel.get().getAudioPlayerHolder().itemView.findViewById(R.id.fragment_media_player_control_seekbar);
            else {
                // The audio row has not been bound yet, so callers must handle a missing seek bar.
                return null;
            }
        } else {
            return getBinding().progressBar;
        }
    }

    @Override
    protected ImageView getImageView() {
        if (!DeviceInfo.isTablet() && getPresenter().playerViewModel.get() != null) {
            if (getPresenter().playerViewModel.get().getAudioPlayerHolder() != null)
                return getPresenter().playerViewModel.get().getAudioPlayerHolder().itemView.findViewById(R.id.fragment_media_player_image);
            else {
                // With no poster, the base isPointOverVideo returns false for every point.
                return null;
            }
        } else {
            return getBinding().posterImage;
        }
    }

    @Override
    protected void hideHeader() {
        overlayShown = false;
        // Guarded because the binding can hold null for sideLayout; when it is null only the flag
        // changes.
        if (getBinding().sideLayout != null)
            getBinding().sideLayout.setVisibility(View.GONE);
    }

    @Override
    protected void showHeader() {
        overlayShown = true;
        if (getBinding().sideLayout != null)
            getBinding().sideLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSeekPosition(float ratio) {

    }

    @Override
    public void animateControlsOut(final Animation.AnimationListener listener) {

    }

    @Override
    protected LinearLayout getControlsLayout() {
        return getBinding().controlsPanel;
    }

    @Override
    protected SwitchCompat getAutoPlaySwitch() {
        return getBinding().autoPlaySwitch;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return getBinding().relatedList;
    }

    @Override
    public ViewConfig createLayoutConfig() {
        // Inflates the audio layout, whose binding supplies every view returned above.
        return new ViewConfig(R.layout.fragment_media_audio_player, getContext());
    }
}
