/*
 * Shows the latest videos in a swipe-to-refresh list and passes presenter requests, such as
 * opening an article or recording a bookmark, on to the host activity. View setup wires the
 * refresh listener, accent colour, smooth-scrolling layout manager and both retry buttons. It
 * starts an initial load only when the fragment is visible to the user.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.RefreshableRecyclerBinding;
import app.presenter.LatestVideosViewModel;
import app.listener.ScheduleListener;
import app.base.BaseListFragment;
import app.binding.ViewConfig;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;

public class VideoLatestFragment extends BaseListFragment<RefreshableRecyclerBinding, LatestVideosViewModel, LatestVideosViewModel.LatestVideosView>
        implements LatestVideosViewModel.LatestVideosView, SwipeRefreshLayout.OnRefreshListener, ScheduleListener {

    public static VideoLatestFragment newInstance() {
        // The arguments bundle is empty but set, so getArguments returns a bundle rather than
        // null.
        Bundle arguments = new Bundle();

        VideoLatestFragment fragment = new VideoLatestFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void addBookmark(final Bookmark bookmark) {
        // The bookmark event is dropped when the fragment has no host, for example after
        // detaching.
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkAdded(bookmark);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unlike the media list base, resuming only refreshes the toolbar and does not reload
        // data.
        setupToolbar();
        updateToolbar();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().mRefreshLayout.setOnRefreshListener(this);
        getBinding().mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getHostActivity(), R.color.colorAccent));
        getBinding().mRecyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getHostActivity()));
        bindOfflineRetryButton();
        bindEmptyRetryButton();

        // Only a fragment currently marked visible to the user starts loading at view creation.
        if (getUserVisibleHint()) {
            getPresenter().loadIfEmpty();
        }
    }

    @Override
    public void openArticle(Article article) {
        getHostActivity().openArticle(article);
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_video_latest, getContext());
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.VIDEO_LATEST;
    }

    @Override
    public void onRefresh() {
        getPresenter().refresh();
    }

    @Override
    public void scrollToTop() {
        // Returns quietly when the view or layout manager is gone, for example after the view is
        // destroyed.
        if (getBinding() == null || getBinding().mRecyclerView == null || getBinding().mRecyclerView.getLayoutManager() == null) {
            return;
        }
        // Goes through the layout manager set in onViewCreated, passing no state, to reach
        // position 0.
        getBinding().mRecyclerView.getLayoutManager().smoothScrollToPosition(getBinding().mRecyclerView, null, 0);
    }

    @Override
    public void scrollToStart() {
        // Unlike scrollToTop, this has no null guard, so it needs the view to exist.
        getBinding().mRecyclerView.smoothScrollToPosition(0);
    }

    private void bindEmptyRetryButton() {
        // Both retry buttons live in the root layout, and both end in loadArticles on the
        // presenter.
        getBinding().getRoot().findViewById(R.id.empty_layout_retry_button).setOnClickListener(view -> onEmptyRetryClick(view));
    }

    private void bindOfflineRetryButton() {
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button).setOnClickListener(view -> onOfflineRetryClick(view));
    }

    /**
     * Callback for empty stare retry button. Reloads the articles.
     *
     * @param view button
     */
    private void onEmptyRetryClick(final View view) {
        getPresenter().loadArticles();
    }

    /**
     * Callback for offline state retry button. Reloads articles.
     *
     * @param view retry button
     */
    private void onOfflineRetryClick(final View view) {
        getPresenter().loadArticles();
    }
}
