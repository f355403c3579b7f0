/*
 * Shows video shows as a grid whose column count follows the device width, with swipe-to-refresh
 * and retry buttons on the empty and offline layouts, both of which reload categories. A show
 * opens either its about page or its episode list. The fragment expands the host's app bar when it
 * becomes visible and schedules a media tooltip on HomeActivityHost hosts. The presenter drives
 * host progress: cached data shows it and fresh data hides it.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.SwipeRecyclerBinding;

import ui.AppBarController;
import app.listener.HomeActivityHost;
import app.listener.ScheduleListener;

import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.DeviceInfo;

import app.presenter.VideoShowListPresenter;

import app.base.BaseFragment;
import app.binding.ViewConfig;

public class VideoShowsFragment extends BaseFragment<SwipeRecyclerBinding, VideoShowListPresenter, VideoShowListPresenter.VideoShowListView>
        implements VideoShowListPresenter.VideoShowListView, SwipeRefreshLayout.OnRefreshListener, ScheduleListener {

    /**
     * Holds the last toast so showPosition can cancel it before showing a new one.
     */
    private Toast toast;

    /**
     * Title and myNews go under "arg_title" and "arg_my_news".
     */
    public static Bundle createArguments(String title, boolean myNews) {
        Bundle args = new Bundle();
        args.putString("arg_title", title);
        args.putBoolean("arg_my_news", myNews);
        return args;
    }

    private void setupGridLayout() {
        // Columns come from DeviceInfo for the item's minimum width dimension, so wider screens
        // get more columns.
        int spanCount = DeviceInfo.getColumnCountFor(R.dimen.item_media_show_video_min_width);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        getBinding().recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void scrollToTop() {
        if (getBinding() != null) {
            getBinding().recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onRefresh() {
        // The presenter check guards a refresh that arrives before one exists.
        if (getPresenter() != null) {
            getPresenter().refresh();
        }
    }

    @Override
    public void openCategory(Category category) {
        // Opens the show's about page with a transparent toolbar; newInstance(category, false)
        // supplies its arguments.
        startActivity(AboutShowPageActivity.builder(getHostActivity(), AboutShowFragment.class).setArguments(AboutShowFragment.newInstance(category, false)).setTransparentToolbar(true).build());
        if (getHostActivity() != null) {
            // Replaces the default transition with a slide-and-fade from the top, applied only
            // with a host attached.
            getHostActivity().overridePendingTransition(R.anim.af_slide_fade_in_top, 0);
        }
    }

    @Override
    public void setTitle(String title) {
        if (getHostActivity() != null) {
            getHostActivity().setToolbarTitle(title);
        }
    }

    @Override
    public void showPosition(int pos) {
        // Cancelling first keeps fast repeated calls from queueing toasts.
        if (toast != null) {
            toast.cancel();
        }

        if (getContext() != null) {
            // pos goes to the int overload of makeText, which takes it as a string resource id.
            toast = Toast.makeText(getContext(), pos, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void openCategoryEpisodes(Category category) {
        // Opens AudioCategoryFragment for the category in the dark theme with an up button.
        startActivity(SimpleFragmentActivity.newIntentBuilder(getHostActivity(), AudioCategoryFragment.class)
                .setFragmentArgs(AudioCategoryFragment.newArguments(category))
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme).build());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only HomeActivityHost hosts schedule the media tooltip; others skip it.
        if (getHostActivity() != null && getHostActivity() instanceof HomeActivityHost) {
            ((HomeActivityHost) getHostActivity()).scheduleMediaTooltip();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().swipeRefresh.setOnRefreshListener(this);
        getBinding().swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getHostActivity(), R.color.colorAccent));
        setupOfflineRetry();
        setupEmptyRetry();
        // Grid setup runs last, after both retry buttons are wired.
        setupGridLayout();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible expands the app bar with animation; a host that is not an
        // AppBarController throws.
        if (isVisibleToUser && getHostActivity() != null) {
            if (!(getHostActivity() instanceof AppBarController)) {
                throw new IllegalStateException("Activity has to implement IAppBarToggle.");
            }
            ((AppBarController) getHostActivity()).expandAppBar(true);
        }
    }

    private void setupEmptyRetry() {
        View emptyLayoutView = getBinding().getRoot().findViewById(R.id.empty_layout_retry_button);
        emptyLayoutView.setOnClickListener(this::onEmptyRetryClicked);
    }

    private void setupOfflineRetry() {
        View emptyLayoutView = getBinding().getRoot().findViewById(R.id.offline_layout_retry_button);
        emptyLayoutView.setOnClickListener(this::onOfflineRetryClicked);
    }

    /**
     * The empty and offline retry buttons do the same thing: reload categories.
     */
    private void onEmptyRetryClicked(View view) {
        getPresenter().loadCategories();
    }

    private void onOfflineRetryClicked(View view) {
        getPresenter().loadCategories();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.VIDEO_SHOWS;
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_video_shows, getContext());
    }

    @Override
    public void showCachedData() {
        // Cached data shows the host's progress, since a fresh load may still follow; showData
        // hides it.
        getHostActivity().showProgress();
    }

    @Override
    public void showData() {
        getHostActivity().hideProgress();
    }

    @Override
    public void scrollToStart() {
        // Scrolls to the first item through the layout manager, passing null state.
        getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
    }
}
