/*
 * Shows the live feed as a vertical list with swipe-to-refresh and an offline retry button. Each
 * resume asks the presenter to load, passing false to setLoadingAndLoad. Articles open in a new
 * SimpleFragmentActivity after analytics tracking, media plays through a BaseActivity host, and
 * showDetails finishes the host.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.RefreshListBinding;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.presenter.LiveFeedPresenter;

import app.base2.BaseActivity;

import app.base.BaseFragment;
import app.binding.ViewConfig;

public class LiveFeedFragment extends BaseFragment<RefreshListBinding, LiveFeedPresenter, LiveFeedPresenter.LiveFeedView>
        implements LiveFeedPresenter.LiveFeedView, SwipeRefreshLayout.OnRefreshListener {

    private void setupLayoutManager() {
        // The layout manager is attached only while a binding exists.
        if (getBinding() != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            getBinding().recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.LIVE_FEED;
    }

    @Override
    public void showDetails() {
        // Closes the host activity rather than opening another screen.
        requireActivity().finish();
    }

    @Override
    public void scrollToTop() {
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void openMedia(Media media) {
        // Only a BaseActivity host can play media; on other hosts the call does nothing.
        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).playMedia(media);
        }
    }

    @Override
    public void openArticle(Article article) {
        // The live blog view is tracked before the article screen starts.
        AnalyticsHelper.trackLiveBlogView(article);
        startActivity(SimpleFragmentActivity.createArticleIntent(getHostActivity(), article));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the feed reloads each time the screen returns.
        getPresenter().setLoadingAndLoad(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tracks the feed with a null category.
        AnalyticsHelper.trackCategoryFeed(null);
        getBinding().refreshLayout.setOnRefreshListener(this);
        getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(getHostActivity(), R.color.colorAccent));
        setupOfflineRetry();
        setupLayoutManager();
    }

    private void setupOfflineRetry() {
        // The retry button sits in the offline layout, so it is found by id in the root view.
        View emptyLayoutView = getBinding().getRoot().findViewById(R.id.offline_layout_retry_button);
        emptyLayoutView.setOnClickListener(this::onOfflineRetryClicked);
    }

    private void onOfflineRetryClicked(View view) {
        getPresenter().loadLiveData();
    }

    @Override
    public void onRefresh() {
        getPresenter().onRefresh();
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_live_feed, getContext());
    }
}
