/*
 * Video tab built on MediaListFragment, which does the list loading using the VIDEO item filter,
 * the VIDEO_PAGE live data set and the recycler view supplied here. This class adds the
 * navigation: the video schedule, a category, or the "my shows" and "all shows" sections, each
 * opened in a SimpleFragmentActivity with the dark theme and rotation allowed. Whether the
 * schedule menu is shown follows the primary service's video-schedule flag.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.StatefulListBinding4;

import app.content.ServiceRepository;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.presenter.VideoListPresenter;

import app.binding.ViewConfig;

public class VideoFragment extends MediaListFragment<StatefulListBinding4, VideoListPresenter> {

    /**
     * Attaches an empty arguments bundle; nothing is read from it.
     */
    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void openSchedule() {
        startActivity(SimpleFragmentActivity.newIntentBuilder(getActivity(), VideoScheduleFragment.class).setAllowRotate(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    public void openCategory(Category category) {
        // A category tapped here opens AudioCategoryFragment, with arguments built by its
        // newArguments.
        startActivity(SimpleFragmentActivity.newIntentBuilder(getActivity(), AudioCategoryFragment.class)
                .setFragmentArgs(AudioCategoryFragment.newArguments(category))
                .setAllowRotate(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inverse of the schedule-tab flag, set in onCreate before any menu is built: with the tab
        // disabled, showEmptyMenu is true.
        showEmptyMenu = !ServiceRepository.getPrimaryService().isEnableVideoScheduleTab();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Everything below needs the binding, and the accent colour also needs the activity, so
        // each part is skipped when its source is missing.
        if (getBinding() != null) {
            getBinding().swipeRefreshLayout.setOnRefreshListener(this);
            if (getActivity() != null) {
                getBinding().swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            }

            bindOfflineRetryButton();
            AnalyticsHelper.trackVideoWatchScreen();
        }
    }

    @Override
    public void openSection(String category) {
        if (getActivity() != null) {
            // The section counts as "my shows" only when its text equals the localized my-shows
            // string; in that case my-programs analytics are tracked and myNews true is passed on
            // to VideoShowsFragment, and otherwise all-programs analytics are tracked.
            boolean myNews = getActivity().getResources().getString(R.string.media_category_my_shows).equals(category);

            if (myNews) {
                AnalyticsHelper.trackMyProgramsVideo();
            } else {
                AnalyticsHelper.trackAllProgramsVideo();
            }

            startActivity(SimpleFragmentActivity
                    .newIntentBuilder(getActivity(), VideoShowsFragment.class)
                    .setAllowRotate(true)
                    .setFragmentArgs(VideoShowsFragment.createArguments(category, myNews))
                    .setTheme2(R.style.AppTheme_DarkTheme)
                    .build());
        }
    }

    @Override
    public void scrollToStart() {
        // Skipped when there is no binding, unlike getRecyclerView below, which calls getBinding()
        // without checking for null.
        if (getBinding() != null) {
            getBinding().recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.VIDEO;
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_video, getContext());
    }

    /**
     * Restricts the items loaded by MediaListFragment to video.
     */
    @Override
    ItemFilter getItemFilter() {
        return ItemFilter.VIDEO;
    }

    @Override
    LiveDataWrapper.LiveDataSet getLiveDataSet() {
        // Chooses which live-data set MediaListFragment uses for this page.
        return LiveDataWrapper.LiveDataSet.VIDEO_PAGE;
    }

    @Override
    RecyclerView getRecyclerView() {
        // Hands the list view to the base class.
        return getBinding().recyclerView;
    }
}
