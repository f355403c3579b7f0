/*
 * Shows the current user's category articles in a staggered grid, as the Topic page of the My News
 * pager. CategoryArticlesViewModel loads the articles and calls back here to add bookmarks, open
 * articles or categories and report whether the shown articles came from the network or from
 * cache. Swipe-to-refresh calls the presenter's refresh, while refresh from the pager, through
 * Refreshable, and the retry button call loadArticles. Span assignments are recomputed whenever
 * the scroll state changes.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseListFragment;
import app.binding.ViewConfig;
import app.databinding.RecyclerRefreshBinding2;
import app.feed2.StickyArticleAdapter;
import app.items.SpacingItemDecoration;
import app.listener.HomeActivityHost;
import app.listener.ScheduleListener;
import app.presenter.CategoryArticlesViewModel;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.DeviceInfo;

/** *
 * Shows all Category Articles of current user
 */
public class MyNewsTopicFragment
        extends
        BaseListFragment<RecyclerRefreshBinding2, CategoryArticlesViewModel, CategoryArticlesViewModel.CategoryArticlesView>
        implements
        CategoryArticlesViewModel.CategoryArticlesView,
        ScheduleListener,
        SwipeRefreshLayout.OnRefreshListener,
        MyNewsFragment2.Refreshable {

    /**
     * The cast assumes the StaggeredGridLayoutManager set in setupGrid.
     */
    private void invalidateSpans() {
        if (getBinding() != null && getBinding().recyclerView.getLayoutManager() != null) {
            ((StaggeredGridLayoutManager) getBinding().recyclerView.getLayoutManager()).invalidateSpanAssignments();
        }
    }

    public static MyNewsTopicFragment newInstance() {
        Bundle args = new Bundle();

        MyNewsTopicFragment fragment = new MyNewsTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupGrid() {
        if (getBinding() != null) {
            // The column count comes from the minimum item width, so wider screens get more
            // columns.
            int spanCount = DeviceInfo.getColumnCountFor(R.dimen.item_my_new_min_width);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            // With GAP_HANDLING_NONE the layout does not move items to close gaps by itself, so
            // spans are invalidated below on each scroll state change and once at setup.
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            getBinding().recyclerView.setLayoutManager(layoutManager);

            getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    invalidateSpans();
                }
            });

            invalidateSpans();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update views
        if (getBinding().recyclerView.getAdapter() != null) {
            // Rebinding every row on resume shows changes made on other screens to the items
            // already listed.
            getBinding().recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().refreshLayout.setOnRefreshListener(this);
        getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.colorAccent));

        setupEmptyButton();
        setupRetryButton();

        // The grid is set up after the buttons; each view creation adds a new layout manager and
        // scroll listener to the new list view.
        setupGrid();
    }

    @Override
    public void addBookmark(@NonNull Bookmark bookmark) {
        // The bookmark is passed on only while a host is attached.
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkAdded(bookmark);
        }
    }

    @Override
    public void openArticle(Article model) {
        // No null check here, so this is only called while the fragment is attached.
        getHostActivity().openArticle(model);
    }

    @Override
    public void refresh() {
        // Called by the pager's refreshAll; this uses loadArticles, not the refresh that
        // swipe-to-refresh uses.
        getPresenter().loadArticles();
    }

    @Override
    public void onFetchedArticlesShown() {
        // Articles from the network put the host into its online state.
        getHostActivity().showOnlineState();
    }

    @Override
    public void onCachedArticlesShown() {
        // Articles from cache put the host into its offline state.
        getHostActivity().showOfflineState();
    }

    @Override
    public void openCategory(Category category) {
        final Intent intent = SimpleFragmentActivity.newIntentBuilder(requireActivity(), CategoryFeedFragment.class)
                .setFragmentArgs(CategoryFeedFragment.newArguments(category))
                .setNoToolbar(false)
                .setTheme2(R.style.TranslucentStatusTheme)
                .build();
        // Started from the activity, so the result for request code 89 goes to the activity's
        // onActivityResult, not to this fragment's.
        requireActivity().startActivityForResult(intent, 89);
    }

    @Override
    public void onRefresh() {
        getPresenter().refresh();
    }

    @Override
    public void setArticlesAdapter(StickyArticleAdapter adapter) {
        // Only a spacing decoration is added here, built from the given adapter and the
        // global_spacing_s dimension; this method does not set an adapter on the list.
        getBinding().recyclerView.addItemDecoration(new SpacingItemDecoration(getBinding().recyclerView, adapter, getResources().getDimension(R.dimen.global_spacing_s)));
    }

    @Override
    public void scrollToTop() {
        // Needs a live binding and a layout manager, since nothing is checked for null.
        getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
    }

    @Override
    public void scrollToStart() {
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    @NonNull
    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_my_news_topic, getContext());
    }

    private void setupEmptyButton() {
        getBinding().getRoot().findViewById(R.id.my_news_empty_layout_button).setOnClickListener(this::onEmptyButtonClick);
    }

    private void onEmptyButtonClick(@NonNull View v) {
        openHomeActivity();
    }

    private void openHomeActivity() {
        // The host must implement HomeActivityHost; any other host makes the empty-list button
        // throw.
        if (!(requireActivity() instanceof HomeActivityHost)) {
            throw new IllegalStateException("Activity has to implement IHomeActivity.");
        }

        ((HomeActivityHost) (requireActivity())).selectHomeTab();
    }

    private void setupRetryButton() {
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(@NonNull View v) {
        // Retry reloads the articles through the same call as refresh.
        getPresenter().loadArticles();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        // No toolbar screen is given for this page.
        return null;
    }

}
