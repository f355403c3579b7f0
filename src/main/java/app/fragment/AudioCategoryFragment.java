/*
 * Shows one category's episodes in a grid and acts as the view for VideoShowPresenter. The
 * presenter calls back into methods such as openVideo, showMessage and setDate, and the fragment
 * passes menu taps, retry clicks and picked dates back to it. Setup is spread over the lifecycle.
 * onViewCreated builds the retry button and grid, and onActivityCreated sets the title, wraps the
 * presenter in a PlayerEventReceiver and reattaches a restored date picker. onResume registers
 * that receiver with the content API and refreshes, while onPause and onDestroy unregister it. A
 * picked date comes back as a target-fragment result through onActivityResult.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import app.databinding.SectionBinding;

import app.player.events.PlayerEventReceiver;

import app.presenter.VideoShowPresenter;

import app.base.BaseFragment;

import app.dialog.DatePickerDialogFragment;

import java.util.Date;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.base2.BaseActivity;

import app.binding.ViewConfig;

public class AudioCategoryFragment extends BaseFragment<SectionBinding, VideoShowPresenter, VideoShowPresenter.VideoShowView> implements VideoShowPresenter.VideoShowView, SimpleFragmentActivity.BackPressHandler {

    /**
     * Tag the date picker is shown under, so onActivityCreated can find the same dialog again
     * after the fragment is recreated.
     */
    private static final String DATE_PICKER_DIALOG_TAG = "date_picker_dialog_tag";
    /**
     * Request code given to setTargetFragment; onActivityResult filters by date only when the
     * result carries this code.
     */
    private static final int SELECT_DATE_REQUEST_CODE = 99;
    /**
     * Extra key the picked Date is read from in onActivityResult; the picker's result Intent has
     * to use the same key.
     */
    private static final String SELECTED_DATE_KEY = "selected_date_key";

    /**
     * Last toast shown, kept so showMessage can cancel it before showing the next one instead of
     * letting messages queue up.
     */
    private Toast toast;

    /**
     * Holds the receiver created in onActivityCreated; the same instance is added in onResume and
     * removed in onPause and onDestroy, so it must be set before the first resume.
     */
    private ObservableField<PlayerEventReceiver> adapterHolder = new ObservableField<>();

    /**
     * Puts the category into an arguments Bundle under the key "arg_show".
     */
    public static Bundle newArguments(Category show) {
        Bundle args = new Bundle();
        args.putParcelable("arg_show", show);
        return args;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_video_show_detail, getContext());
    }

    @Override public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.VIDEO_SHOW_DETAIL;
    }

    /**
     * Tablets get a single column, and other devices get as many columns as DeviceInfo fits for
     * the minimum item width. Header and empty-state rows span the whole row, and episodes take
     * one cell. With 3 columns the header fills a row and episodes then sit three to a row.
     */
    private void setupGrid() {
        if (getBinding() != null) {
            int span;
            if (isTablet()) {
                span = 1;
            } else {
                span = DeviceInfo.getColumnCountFor(R.dimen.item_media_show_min_width);
            }
            final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), span);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override public int getSpanSize(int position) {
                    // Until the presenter has an adapter, every position counts as one cell.
                    if (getPresenter().items.get() != null) {
                        int type = getPresenter().items.get().getItemViewType(position);
                        switch (type) {
                            case R.layout.item_show_detail_header:
                            case R.layout.item_show_detail_episodes_header:
                            case R.layout.item_show_detail_episode_empty:
                                return span;
                            default:
                                return 1;
                        }
                    } else {
                        return 1;
                    }
                }
            });
            getBinding().mRecyclerView.setLayoutManager(layoutManager);
            // Shows mLayoutContainer once the first visible item is no longer the show header, and
            // hides it while the header is first or no adapter is set.
            getBinding().mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int position = layoutManager.findFirstVisibleItemPosition();
                    if (getBinding() != null) {
                        if (recyclerView.getAdapter() != null) {
                            if (recyclerView.getAdapter().getItemViewType(position) != R.layout.item_show_detail_header) {
                                getBinding().mLayoutContainer.setVisibility(View.VISIBLE);
                            } else {
                                getBinding().mLayoutContainer.setVisibility(View.GONE);
                            }
                        } else {
                            getBinding().mLayoutContainer.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.trackVideoEpisodeList();
        setupRetryButton();
        setupGrid();
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTitle();
        // Must run before onResume, which registers this receiver with the content API.
        adapterHolder.set(new PlayerEventReceiver(getPresenter()));
        // Only after recreation can a picker already exist under the tag; it is targeted at this
        // instance again so its result arrives in this fragment's onActivityResult.
        if (savedInstanceState != null && getHostActivity() != null) {
            DatePickerDialogFragment fragment = (DatePickerDialogFragment) getHostActivity().getSupportFragmentManager().findFragmentByTag(DATE_PICKER_DIALOG_TAG);
            if (fragment != null) {
                fragment.setTargetFragment(this, SELECT_DATE_REQUEST_CODE);
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so events arrive only while the fragment is
        // resumed; the refresh then reloads the presenter's data on each resume.
        RfeApplication.getInstance().getContentApi().addListener(adapterHolder.get());
        getPresenter().refresh();
    }

    @Override public void onPause() {
        // Removes the same instance that onResume added.
        RfeApplication.getInstance().getContentApi().removeListener(adapterHolder.get());
        super.onPause();
    }

    @Override public void onDestroy() {
        RfeApplication.getInstance().getContentApi().removeListener(adapterHolder.get());
        super.onDestroy();
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_show_detail, menu);

        // The icon follows isNewsChecked, filled when true and outlined when false; updateView
        // invalidates the menu so this runs again with the current state.
        MenuItem item = menu.findItem(R.id.menu_set_episodes_check);
        item.setIcon(getPresenter().isNewsChecked() ? R.drawable.ic_favorite_white_24px : R.drawable.ic_favorite_border_white_24px);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_set_episodes_check:
                // Both handled items delegate to the presenter and report the tap as consumed;
                // other ids fall through to super.
                getPresenter().toggleNews();
                return true;
            case R.id.menu_show_about:
                getPresenter().openShow();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Closes the host activity; handleBackPress goes through here as well.
     */
    @Override public void showNoItems() {
        getHostActivity().finish();
    }

    @Override public void shareMedia(Media media) {
        ShareHelper.shareMedia(getHostActivity(), media);
    }

    @Override public void showNoVideos() {
        Snackbar.make(getBinding().getRoot(), R.string.video_show_detail_no_episode_to_watch, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Opens the about page full screen with home-as-up, then slides it in from the top when a host
     * activity exists.
     */
    @Override public void openShow(Category show) {
        startActivity(AboutShowPageActivity.builder(getHostActivity(), AboutShowFragment.class).setArguments(AboutShowFragment.newInstance(show, false)).setDisplayHomeAsUp(true).setFullScreen(true).build());
        if (getHostActivity() != null) {
            getHostActivity().overridePendingTransition(R.anim.af_slide_fade_in_top, 0);
        }
    }

    @SuppressLint("ShowToast")
    @Override public void showMessage(@StringRes int messageRes) {
        // Cancelling first makes a new message replace the one on screen; nothing is shown while
        // no context is attached.
        if (toast != null) {
            toast.cancel();
        }
        if (getContext() != null) {
            toast = Toast.makeText(getContext(), messageRes, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void openVideo(Video video, List<Video> videos) {
        // Episodes with no playback URL open UnavailableEpisodeFragment full screen in the dark
        // theme, with rotation allowed, instead of playing.
        if (video.getPlaybackUrl() == null) {
            startActivity(
                    SimpleFragmentActivity
                            .newIntentBuilder(getHostActivity(), UnavailableEpisodeFragment.class)
                            .setFragmentArgs(UnavailableEpisodeFragment.createArguments(video))
                            .setFullScreen(true)
                            .setAllowRotate(true)
                            .setTheme2(R.style.AppTheme_DarkTheme)
                            .build());
        } else {
            // Marks the presenter pending and tracks the view. Playback starts only when the video
            // is not already the current media, so tapping the playing episode does not restart
            // it. It starts from the saved progress, limited before the end.
            getPresenter().setPending(true);
            AnalyticsHelper.trackMediaVideoView(video);
            if (!RfeApplication.getInstance().getAudioPlayer().isCurrentMedia(video)) {
                RfeApplication.getInstance().getAudioPlayer().play(video, videos,video.getProgressInMillsWithLimitBeforeEnd());
            }
            // The player UI opens only when the host is a BaseActivity.
            if (getHostActivity() instanceof BaseActivity) {
                ((BaseActivity)getHostActivity()).openPlayer();
            }
        }
    }

    @Override public void setDate(Date date) {
        // The dialog starts at the given date and also gets the current date. It is targeted at
        // this fragment so its result comes back through onActivityResult.
        DatePickerDialogFragment dialogFragment = DatePickerDialogFragment.newInstance(date, new Date());
        dialogFragment.setTargetFragment(this, SELECT_DATE_REQUEST_CODE);
        dialogFragment.show(getHostActivity().getSupportFragmentManager(), DATE_PICKER_DIALOG_TAG);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with SELECT_DATE_REQUEST_CODE filters, and it reads the Date from data
        // under SELECTED_DATE_KEY.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_DATE_REQUEST_CODE) {
            Date date = (Date) data.getSerializableExtra(SELECTED_DATE_KEY);
            getPresenter().filterByDate(date);
        }
    }

    @Override public void refreshView() {
        // Only tablets bind the presenter to the header again.
        if (isTablet()) {
            getBinding().mAppBar.setViewModel(getPresenter());
        }
    }

    @Override public void saveBookmark(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkAdded(bookmark);
        }
    }

    /**
     * Rebuilds the options menu so onCreateOptionsMenu recomputes the news icon.
     */
    @Override public void updateView() {
        getHostActivity().invalidateOptionsMenu();
    }

    /**
     * Back press closes the host activity through showNoItems.
     */
    @Override public void handleBackPress() {
        showNoItems();
    }

    @Override public void scrollToTop() {
        getBinding().mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Reads the name from the presenter's category, so the category must already be present when
     * onActivityCreated calls this.
     */
    private void updateTitle() {
        getHostActivity().setToolbarTitle(getPresenter().getCategory().getName());
    }

    /**
     * The retry button in the offline layout reloads the videos through the presenter.
     */
    private void setupRetryButton() {
        View retryButton = getBinding().getRoot().findViewById(R.id.offline_layout_retry_button);
        retryButton.setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        getPresenter().loadVideos();
    }
}
