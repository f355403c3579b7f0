/*
 * Fragment for the home feed, acting as the view of HomePresenter. The presenter builds the feed
 * adapter and pushes it in through setAdapter. It then calls back to open articles, categories and
 * programme pages, to show toasts for reminders, and to switch the host between online and offline
 * states. Both pull-to-refresh and the public reloadFeed go to presenter.onRefresh. The retry
 * button of the offline layout calls loadArticles instead. Calls that can arrive after the view is
 * gone are guarded by checks on the binding or the host.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseListFragment;
import app.binding.ViewConfig;
import app.databinding.NewContentListBinding;
import app.feed2.CategoryHomeAdapter;
import app.listener.HomeActivityHost;
import app.listener.ScheduleListener;
import app.presenter.HomePresenter;

import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

/**
 * Home tab: the home feed of HomePresenter (main article, sections, live widget, editors' choice,
 * most popular) with pull-to-refresh.
 */
public class HomeFragment extends BaseListFragment<NewContentListBinding, HomePresenter, HomePresenter.HomeView>
        implements HomePresenter.HomeView, SwipeRefreshLayout.OnRefreshListener, ScheduleListener {

    /**
     * Keeps the last reminder toast so the next one can cancel it.
     */
    private Toast toast;

    /**
     * The arguments bundle is empty, but it is set so that getArguments is not null.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_home, getContext());
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.HOME;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The layout manager is set before super.onViewCreated runs, so the list can lay out an
        // adapter handed over during binding.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        super.onViewCreated(view, savedInstanceState);
        getBinding().refreshLayout.setOnRefreshListener(this);
        // Tints the refresh spinner with the accent colour of the theme.
        getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorAccent));
        // Retry lives in the included offline layout, so it is found by id on the binding root.
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onRetryClicked);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set up again on every resume, so it matches this tab after another screen
        // changes it.
        setupToolbar();
        updateToolbar();
    }

    private void onRetryClicked(View view) {
        // Retry loads the articles from scratch, while a pull-to-refresh goes through onRefresh.
        getPresenter().loadArticles();
    }

    /**
     * Reloads the feed, keeping the current rows on screen while it loads.
     */
    public void reloadFeed() {
        getPresenter().onRefresh();
    }

    @Override
    public void onRefresh() {
        // Called by SwipeRefreshLayout when the user pulls down.
        getPresenter().onRefresh();
    }

    @Override
    public void scrollToTop() {
        // The binding can be null once the view is destroyed, and then the call does nothing.
        if (getBinding() != null) {
            getBinding().recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void scrollToStart() {
        // Both scroll callbacks lead to the same smooth scroll to the first row.
        scrollToTop();
    }

    @Override
    public void setAdapter(CategoryHomeAdapter adapter) {
        // An adapter that arrives when the view is gone is dropped. It is not stored for later.
        if (getBinding() != null) {
            getBinding().recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showBookmarkAdded(Bookmark bookmark) {
        // Adding the bookmark is left to the host activity, and skipped when no host is attached.
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkAdded(bookmark);
        }
    }

    @Override
    public void openArticle(Article article) {
        startActivity(SimpleFragmentActivity.createArticleIntent(requireActivity(), article));
    }

    @Override
    public void openProgramInfo(Category category, boolean audio) {
        // Opens the programme page with a transparent toolbar, passing the category and whether it
        // is the audio version.
        startActivity(AboutShowPageActivity.builder(requireActivity(), AboutShowFragment.class)
                .setArguments(AboutShowFragment.newInstance(category, audio))
                .setTransparentToolbar(true)
                .build());
        // Only the entering animation is customised. Passing 0 keeps the default exit animation.
        requireActivity().overridePendingTransition(R.anim.af_slide_fade_in_top, 0);
    }

    @Override
    public void setReminder(boolean isEnabled) {
        // The previous toast is cancelled so quick toggles do not queue messages.
        if (toast != null) {
            toast.cancel();
        }
        // The message depends on whether the reminder was turned on or off.
        toast = Toast.makeText(requireContext(), isEnabled ? R.string.upcoming_media_notif_created : R.string.upcoming_media_notif_removed, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void openCategory(Category category) {
        // Opens the category feed in a translucent-status activity with an Up button.
        Intent intent = SimpleFragmentActivity.newIntentBuilder(requireActivity(), CategoryFeedFragment.class)
                .setFragmentArgs(CategoryFeedFragment.newArguments(category))
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.TranslucentStatusTheme)
                .build();
        // Request 89 goes to the host, which reloads the tabs when a category was added or removed.
        requireActivity().startActivityForResult(intent, 89);
    }

    @Override
    public void downloadMedia(Media item) {
        getHostActivity().downloadMedia(item);
    }

    @Override
    public void openAddCategory() {
        // The instanceof check is also false when no host is attached, so the call is then
        // skipped.
        if (getHostActivity() instanceof HomeActivityHost) {
            ((HomeActivityHost) getHostActivity()).openCategoriesSelection();
        }
    }

    @Override
    public void showContent() {
        // Tells the host that the feed shows live content, so it can switch to its online state.
        if (getHostActivity() != null) {
            getHostActivity().showOnlineState();
        }
    }

    @Override
    public void showCached() {
        // Tells the host that the feed shows cached data, so it can switch to its offline state.
        if (getHostActivity() != null) {
            getHostActivity().showOfflineState();
        }
    }
}
