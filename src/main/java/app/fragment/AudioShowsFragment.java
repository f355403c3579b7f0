/*
 * Shows audio shows in a grid and acts as the view for AudioShowListPresenter. The grid's column
 * count comes from the device width measured against a minimum item width. The presenter calls
 * back into this fragment to open a show's about page or its episode list, set the toolbar title,
 * show short toasts and toggle the host's progress indicator. Pull-to-refresh goes to the
 * presenter's refresh, and both retry buttons (empty and offline) go to loadCategories. The wiring
 * in onViewCreated uses the binding, so it runs only after the superclass has set up the view.
 */
package app.fragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.databinding.AudioShowsBinding;

import ui.AppBarController;
import app.listener.ScheduleListener;

import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.DeviceInfo;

import app.presenter.AudioShowListPresenter;

import app.binding.ViewConfig;

public class AudioShowsFragment extends BaseFragment<AudioShowsBinding, AudioShowListPresenter, AudioShowListPresenter.AudioShowListView>
        implements AudioShowListPresenter.AudioShowListView, SwipeRefreshLayout.OnRefreshListener, ScheduleListener {

    /**
     * Holds the last toast from showPosition so the next call can cancel it instead of queuing a
     * second one behind it.
     */
    private Toast toast;

    /**
     * Packs the title and the my-news flag under "arg_title" and "arg_my_news"; whatever reads
     * these arguments must use the same keys.
     */
    public static Bundle createArgs(String title, boolean myNews) {
        Bundle bundle = new Bundle();
        bundle.putString("arg_title", title);
        bundle.putBoolean("arg_my_news", myNews);
        return bundle;
    }

    private void openSchedule() {
        startActivity(SimpleFragmentActivity.newIntentBuilder(getActivity(), ScheduleFragment.class).setAllowRotate(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
    }

    private void setupGridLayout() {
        // Columns come from the minimum item width dimension, so a wider screen fits more columns.
        int numColumns = DeviceInfo.getColumnCountFor(R.dimen.item_media_show_audio_min_width);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numColumns);
        getBinding().recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onRefresh() {
        // A swipe can arrive while no presenter is attached; in that case the refresh is simply
        // dropped.
        if (getPresenter() != null) {
            getPresenter().refresh();
        }
    }

    @Override
    public void openCategory(Category category) {
        startActivity(AboutShowPageActivity.builder(getActivity(), AboutShowFragment.class)
                .setArguments(AboutShowFragment.newInstance(category, true))
                .setDisplayHomeAsUp(true)
                .setNoToolbar(true)
                .build());

        // Gives the newly started about page a slide-and-fade-in-from-top entry with no exit
        // animation (0); this is skipped once the fragment is detached from its activity.
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.af_slide_fade_in_top, 0);
        }
    }

    @Override
    public void setTitle(String title) {
        if (getHostActivity() != null) {
            getHostActivity().setToolbarTitle(title);
        }
    }

    @Override
    public void showPosition(int resId) {
        // Cancelling first means quick repeated calls replace the visible toast rather than
        // stacking several in a row.
        if (toast != null) {
            toast.cancel();
        }
        if (getContext() != null) {
            toast = Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void openCategoryEpisodes(Category category) {
        startActivity(SimpleFragmentActivity.newIntentBuilder(getActivity(), CategoryMediaFragment.class)
                .setFragmentArgs(CategoryMediaFragment.createArgs(category))
                .setAllowRotate(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the schedule item is handled here; any other id falls through to the superclass so
        // other handlers still see it.
        switch (item.getItemId()) {
            case R.id.menu_media_schedule:
                openSchedule();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment itself is the refresh listener, so a swipe ends up in onRefresh.
        getBinding().swipeRefreshLayout.setOnRefreshListener(this);
        getBinding().swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        setupOfflineRetry();
        setupEmptyRetry();
        setupGridLayout();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the fragment becomes visible the host's app bar is expanded; a host that is
        // not an AppBarController is treated as a setup error and an IllegalStateException is
        // thrown.
        if (isVisibleToUser && getActivity() != null) {
            if (getActivity() instanceof AppBarController) {
                ((AppBarController) getActivity()).expandAppBar(true);
            } else {
                throw new IllegalStateException("Activity has to implement IAppBarToggle.");
            }
        }
    }

    private void setupEmptyRetry() {
        // The retry buttons are found by id under the root view, so the layout must contain both
        // ids or this call fails.
        View retryButton = getBinding().getRoot().findViewById(R.id.empty_layout_retry_button);
        retryButton.setOnClickListener(this::onEmptyRetryClicked);
    }

    private void setupOfflineRetry() {
        View retryButton = getBinding().getRoot().findViewById(R.id.offline_layout_retry_button);
        retryButton.setOnClickListener(this::onOfflineRetryClicked);
    }

    /**
     * The empty and offline retry paths do the same thing: reload the categories through the
     * presenter.
     */
    private void onEmptyRetryClicked(View view) {
        getPresenter().loadCategories();
    }

    private void onOfflineRetryClicked(View view) {
        getPresenter().loadCategories();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.AUDIO_SHOWS;
    }

    @Override
    public void scrollToTop() {
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_audio_shows, getContext());
    }

    /**
     * The host's progress indicator is shown while cached data is displayed and stays visible
     * until showData hides it.
     */
    @Override
    public void showCachedData() {
        getHostActivity().showProgress();
    }

    @Override
    public void showData() {
        getHostActivity().hideProgress();
    }

    @Override
    public void scrollToStart() {
        // Unlike scrollToTop, this goes through the layout manager with a null RecyclerView.State
        // and target position 0.
        getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
    }
}
