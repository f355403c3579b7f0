/*
 * Shows a playlist on TV as a vertical grid where each item gets its own one-card row, and
 * implements the view callbacks its presenter drives. onCreate builds the outer row adapter, and
 * onViewCreated attaches it to the grid before binding this view to the presenter, so showPlaylist
 * can fill rows. Description text opens in a dialog that is kept for later dismissal, and the Back
 * and Home keys stop playback.
 */
package app.tv.screens;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

import app.audio.AudioListItem;
import app.base.BaseFragment;
import app.databinding.GridBinding;
import app.playback.PlaybackManager;
import app.playback2.ErrorDialogFragment;
import app.tv.DynamicCardPresenter;
import app.tv2.AudioDetailViewModel;
import app.binding.ViewConfig;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.leanback.widget.FocusAwareVerticalGridView;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class AudioDetailFragment extends BaseFragment<GridBinding, AudioDetailViewModel, AudioDetailViewModel.AudioView>
        implements AudioDetailViewModel.AudioView {

    /**
     * Outer adapter of ListRows; it is created in onCreate before the view exists and refilled on
     * each showPlaylist call.
     */
    private ArrayObjectAdapter adapter;
    /**
     * Holds the dialog most recently opened by showDescription; dismissDialog acts only on this
     * one.
     */
    private ErrorDialogFragment dialog;

    public static AudioDetailFragment newInstance(Bundle args) {
        AudioDetailFragment fragment = new AudioDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Back pauses, stops and resets the shared playback manager, while Home asks the presenter to
     * stop playback; false is returned in every case.
     */
    public boolean handleKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PlaybackManager.getInstance().pausePlayer();
            PlaybackManager.getInstance().stopPlayer();
            PlaybackManager.getInstance().resetState();
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            getPresenter().stopPlayback();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Row presenter with focus zoom factor 1 and the focus dimmer off.
        ListRowPresenter presenter = new ListRowPresenter(1, false);
        adapter = new ArrayObjectAdapter(presenter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ItemBridgeAdapter mAdapter = new ItemBridgeAdapter(adapter);
        mAdapter.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onCreate(ItemBridgeAdapter.ViewHolder vh) {
                super.onCreate(vh);
                RowPresenter rowPresenter = (RowPresenter) vh.getPresenter();
                // Each new row gets its select level set to full as it is created, so it renders
                // in the selected state without waiting for focus.
                rowPresenter.setSelectLevel(rowPresenter.getRowViewHolder(vh.getViewHolder()), 1.0F);
            }
        });
        getBinding().gridView.setAdapter(mAdapter);
        getBinding().gridView.setVerticalDPadMovementsListener(new FocusAwareVerticalGridView.DpadMovementListener() {
            @Override
            public void onDownPressed() {
                //just ignore
            }

            @Override
            public void onUpPressed() {
                // Moving up resets the presenter's autoplay; moving down does nothing.
                getPresenter().resetAutoplay();
            }
        });
        // Bound last, after the grid has its adapter and listener, so presenter callbacks such as
        // showPlaylist find the grid ready.
        getPresenter().onBindView(this);
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.tv_fragment_audio_detail, requireContext());
    }

    @Override
    public void finish() {
        requireActivity().finish();
    }

    /**
     * The TV layout has no autoplay panel.
     */
    @Override
    public void hideAutoplayPanel() {
    }

    @Override
    public void requestPlayerFocus() {
        getBinding().titleView.requestFocus();
    }

    @Override
    public void onEmptyState() {
    }

    @Override
    public void showDescription(String msg) {
        dialog = ErrorDialogFragment.newInstance(msg);
        dialog.show(requireActivity().getFragmentManager(), ErrorDialogFragment.class.getSimpleName());
    }

    @Override
    public void showPlaylist(List<AudioListItem.AudioListItemData> items) {
        int showedItems = 0;
        // The width is read once and passed to every card presenter; before layout it is 0.
        int width = getBinding().gridView.getWidth();
        // Clearing first means each call replaces the playlist instead of appending to it.
        adapter.clear();
        for (AudioListItem.AudioListItemData data : items) {

            boolean isFirstItem = showedItems == 0;
            boolean isFirstRow = showedItems == (items.size());

            // Each item gets its own row adapter and card presenter, so 3 items yield 3
            // single-card rows, and only the first is flagged as the first item.
            ArrayObjectAdapter contentRowAdapter = new ArrayObjectAdapter(new DynamicCardPresenter(getPresenter(), width, isFirstItem, isFirstRow));
            contentRowAdapter.add(data);
            adapter.add(new ListRow(contentRowAdapter));
            showedItems++;
        }
        // An empty list leaves the grid cleared and records the no-episodes event.
        if (showedItems > 0) AnalyticsHelper.trackAudioEpisodeList();
        else AnalyticsHelper.trackNoAudioEpisodes();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.AUDIO_DETAIL;
    }
}
