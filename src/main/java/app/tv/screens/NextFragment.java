/*
 * A video screen that implements the view callbacks its presenter drives. The view binds to the
 * presenter in onViewCreated. After that, the presenter sets the video aspect ratio and can
 * reattach the shared playback manager to this screen's video view, while titles open in a dialog.
 */
package app.tv.screens;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.base.BaseFragment;
import app.databinding.VideoItemBinding3;
import app.playback.PlaybackManager;
import app.playback2.ErrorDialogFragment;
import app.tv2.VideoEndViewModel;
import app.binding.ViewConfig;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;

public class NextFragment extends BaseFragment<VideoItemBinding3, VideoEndViewModel, VideoEndViewModel.VideoEndView>
        implements VideoEndViewModel.VideoEndView {

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().onPause();
    }

    @Override
    public void showTitle(String msg) {
        ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(msg);
        errorDialogFragment.show(requireActivity().getFragmentManager(), ErrorDialogFragment.class.getSimpleName());
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.tv_fragment_next, requireContext());
    }

    public static NextFragment newInstance() {
        return new NextFragment();
    }

    /**
     * Only Home stops the player; false is returned for every key.
     */
    public boolean handleKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            getPresenter().stopPlayer();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding here, once the layout exists, lets presenter callbacks use the binding's video
        // view.
        getPresenter().onBindView(this);
    }

    @Override
    public void onEmptyState() {

    }

    @Override
    public void setAspectRatio(float v) {
        getBinding().videoView.setVideoWidthHeightRatio(v);
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return null;
    }

    @Override
    public void resetView() {
        // Passes the video view to the shared playback manager through its delayed attach rather
        // than attaching it directly.
        PlaybackManager.getInstance().attachViewDelayed(getBinding().videoView);
    }
}
