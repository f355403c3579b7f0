/*
 * Video detail screen with a player view and one row of related media in a browse grid. It serves
 * as the Callbacks view for MediaItemViewModel, which drives it through addRelatedRow, showDialog,
 * clearRowSelection and the other callbacks. rowsAdapter is created in onCreate and wrapped in an
 * ItemBridgeAdapter in onViewCreated. The view registers with the presenter only after the grid
 * adapter is set. Clicks on Video items go to the presenter's selectVideo; other items are
 * ignored.
 */
package app.tv.screens;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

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

public class VideoDetailFragment
        extends BaseFragment<VideoBrowseBinding, MediaItemViewModel, MediaItemViewModel.Callbacks>
        implements MediaItemViewModel.Callbacks {

    /**
     * Holds at most one ListRow, because addRelatedRow clears it before adding.
     */
    private ArrayObjectAdapter rowsAdapter;
    /**
     * Only the most recently shown dialog is kept, so dismissDialog closes that one alone.
     */
    private ErrorDialogFragment dialog;

    private OnItemViewClickedListener itemSelectedListener = (itemViewHolder, item, rowViewHolder, row) -> this.onItemClicked(itemViewHolder, item, rowViewHolder, row);

    private void onItemClicked(
            Presenter.ViewHolder itemViewHolder,
            Object item,
            RowPresenter.ViewHolder rowViewHolder,
            Row row) {
        if (item instanceof Video) {
            getPresenter().selectVideo((Video) item);
        }
    }

    /**
     * Drops grid focus on D-pad up but returns false, so the key is still handled as usual.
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
        // Focus is cleared 100 ms later through the grid's message queue. Then every item in the
        // first row is marked changed so its cards bind again.
        if (getBinding() != null && getBinding().browseGrid != null) {
            getBinding().browseGrid.postDelayed(this::clearKeyInterceptFocus, 100);
        }
        ListRow headerRow = (ListRow) rowsAdapter.get(0);
        if (headerRow != null) {
            ArrayObjectAdapter row = (ArrayObjectAdapter) headerRow.getAdapter();
            if (row.size() > 0) {
                row.notifyArrayItemRangeChanged(0, row.size());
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
        // Replaces any existing row with a new one built from the given list and styled as related
        // cards.
        rowsAdapter.clear();
        androidx.leanback.widget.HeaderItem header = new androidx.leanback.widget.HeaderItem(getString(rowTitle));
        final ArrayObjectAdapter listRow =
                new ArrayObjectAdapter(new MediaCardPresenter(requireContext(), R.style.RelatedCardStyle));
        listRow.addAll(0, related);
        rowsAdapter.add(new ListRow(header, listRow));
        if (getBinding() != null && getBinding().browseGrid != null) {
            // Focus is cleared after 100 ms so the new row is not left holding it.
            getBinding().browseGrid.postDelayed(this::clearFocusAfterDelay, 100);
        }
        // Analytics distinguishes an empty list from a non-empty one.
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
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter(1));
    }

    public boolean onPlaybackKey(int keyCode) {
        // Back pauses, stops and resets the shared player; Home opens the menu. Every key is
        // reported to the presenter, and the method never marks it as consumed.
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
        // Each resume moves focus to the player controls.
        getBinding().controlsLayout.requestFocus();
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.tv_fragment_video_detail, requireContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getBinding() != null && getBinding().browseGrid != null) {
            // The up-key intercept is installed only when the grid exists.
            getBinding().browseGrid.setOnKeyInterceptListener(this::onUpKeyIntercepted);
        }
        ItemBridgeAdapter gridPresenter = new ItemBridgeAdapter(rowsAdapter);
        // For each row view holder created, sets the click listener and a select level of 1.0, the
        // fully selected state.
        gridPresenter.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onCreate(ItemBridgeAdapter.ViewHolder obj) {
                super.onCreate(obj);
                RowPresenter presenter = (RowPresenter) obj.getPresenter();
                RowPresenter.ViewHolder viewHolder = presenter.getRowViewHolder(obj.getViewHolder());
                viewHolder.setOnItemViewClickedListener(itemSelectedListener);
                presenter.setSelectLevel(viewHolder, 1.0f);
            }
        });
        getBinding().browseGrid.setAdapter(gridPresenter);
        // Retry gets initial focus. registerView comes last so presenter callbacks find the grid
        // adapter already in place.
        getBinding().retryButton.requestFocus();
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
