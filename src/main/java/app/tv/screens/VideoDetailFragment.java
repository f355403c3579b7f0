package app.tv.screens;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.c_2;
import androidx.leanback.widget.h1_2;
import androidx.leanback.widget.k0_2;
import androidx.leanback.widget.m0_2;
import androidx.leanback.widget.m1_2;
import androidx.leanback.widget.n0_2;
import androidx.leanback.widget.p1_2;
import androidx.leanback.widget.v0_2;

import app.base.BaseFragment;
import app.databinding.VideoBrowseBinding;
import app.binding.ViewConfig;
import app.playback.PlaybackManager;
import app.playback2.ErrorDialogFragment;
import app.tv.MediaCardPresenter;
import app.tv2.MediaItemViewModel;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;

/**
 * Detail screen with the player view, a retry button and a grid of rows. As the view model's
 * callbacks, it receives calls after registerView in onViewCreated.
 */
public class VideoDetailFragment
        extends BaseFragment<VideoBrowseBinding, MediaItemViewModel, MediaItemViewModel.Callbacks>
        implements MediaItemViewModel.Callbacks {

    private c_2 rowsAdapter;
    private ErrorDialogFragment dialog;

    /**
     * Kept as a field so every row view holder the grid presenter creates gets the same listener.
     */
    private v0_2 itemSelectedListener = (itemViewHolder, item, rowViewHolder, row) -> this.onItemClicked(itemViewHolder, item, rowViewHolder, row);

    private void onItemClicked(
            h1_2.a_2 itemViewHolder,
            Object item,
            p1_2.b_2 rowViewHolder,
            m1_2 row) {
        // Only Video items reach the view model; any other item type is ignored.
        if (item instanceof Video) {
            getPresenter().selectVideo((Video) item);
        }
    }

    /**
     * Returning false never consumes the key, so D-pad up still moves focus normally after the
     * grid drops its focus.
     */
    private boolean onUpKeyIntercepted(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            getBinding().browseGrid.clearFocus();
        }
        return false;
    }

    public static VideoDetailFragment newInstance(Bundle args) {
        VideoDetailFragment instance = new VideoDetailFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void attachPlayerView() {
        PlaybackManager.getInstance().attachViewDelayed(getBinding().videoView);
    }

    @Override
    public void clearRowSelection() {
        // The binding may already be gone. The focus clear is posted 100 ms later so it runs after
        // the current pass.
        if (getBinding() != null && getBinding().browseGrid != null) {
            getBinding().browseGrid.postDelayed(this::clearKeyInterceptFocus, 100);
        }
        // Reads the first adapter entry, the one addRelatedRow adds, and acts on it only when it
        // is non-null and n() is positive.
        m0_2 headerRow = (m0_2) rowsAdapter.a(0);
        if (headerRow != null) {
            c_2 row = (c_2) headerRow.g();
            if (row.n() > 0) {
                row.u(0, row.n());
            }
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return null;
    }

    @Override
    public void showDialog(String message) {
        dialog = ErrorDialogFragment.newInstance(message);
        dialog.show(requireActivity().getFragmentManager(), ErrorDialogFragment.class.getSimpleName());
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void addRelatedRow(List<Media> related, int rowTitle) {
        rowsAdapter.s();
        androidx.leanback.widget.c0_2 header = new androidx.leanback.widget.c0_2(getString(rowTitle));
        // A new row and presenter are built on every call, styled with RelatedCardStyle.
        final c_2 listRow =
                new c_2(new MediaCardPresenter(requireContext(), R.style.RelatedCardStyle));
        listRow.r(0, related);
        rowsAdapter.q(new m0_2(header, listRow));
        if (getBinding() != null && getBinding().browseGrid != null) {
            getBinding().browseGrid.postDelayed(this::clearFocusAfterDelay, 100);
        }
        // An empty list still adds the row; only the analytics event differs between the empty and
        // non-empty case.
        if (related.size() > 0) {
            AnalyticsHelper.trackVideoEpisodeList();
        } else {
            AnalyticsHelper.trackNoVideoEpisodes();
        }
    }

    @Override
    public void resetContent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onViewCreated passes it to the grid presenter, so view model
        // callbacks find it non-null.
        rowsAdapter = new c_2(new n0_2(1));
    }

    /**
     * Back stops and resets the shared player, and Home opens the menu. The view model hears about
     * every key, and false lets the host handle it too.
     */
    public boolean onPlaybackKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PlaybackManager.getInstance().pausePlayer();
            PlaybackManager.getInstance().stopPlayer();
            PlaybackManager.getInstance().resetState();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            getPresenter().showMenu();
        }
        getPresenter().onKeyHandled();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().pauseAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so focus ends on the controls rather than the retry button.
        getBinding().controlsLayout.requestFocus();
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.tv_fragment_video_detail, requireContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getBinding() != null && getBinding().browseGrid != null) {
            getBinding().browseGrid.setOnKeyInterceptListener(this::onUpKeyIntercepted);
        }
        k0_2 gridPresenter = new k0_2(rowsAdapter);
        // Each new row view holder gets the click listener and the I(holder, 1.0f) call.
        gridPresenter.s(new k0_2.b_2() {
            @Override
            public void e(k0_2.d_2 obj) {
                super.e(obj);
                p1_2 presenter = (p1_2) obj.d();
                p1_2.b_2 viewHolder = presenter.o(obj.e());
                viewHolder.l(itemSelectedListener);
                presenter.I(viewHolder, 1.0f);
            }
        });
        getBinding().browseGrid.setAdapter(gridPresenter);
        getBinding().retryButton.requestFocus();
        // Registered last so callbacks from the view model find the grid and its listeners already
        // wired.
        getPresenter().registerView(this);
    }

    @Override
    public void setAspectRatio(float aspectRatio) {
        getBinding().videoView.setVideoWidthHeightRatio(aspectRatio);
    }

    private void clearKeyInterceptFocus() {
        getBinding().browseGrid.clearFocus();
    }

    private void clearFocusAfterDelay() {
        getBinding().browseGrid.clearFocus();
    }
}
