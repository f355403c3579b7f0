/*
 * Article list in a staggered grid, fed by ArticleListPresenter. Retry and refresh() call
 * loadArticles, while pull-to-refresh calls the presenter's refresh. The empty-state button
 * switches the host to its home tab, so that path needs a HomeActivityHost. Category taps open
 * CategoryFeedFragment from the host activity with request code 89, and grid span assignments are
 * recomputed on each scroll-state change.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseListFragment;

import app.listener.HomeActivityHost;
import app.listener.ScheduleListener;

import app.databinding.RefreshableListBinding4;

import app.feed2.ArticleAdapter2;

import app.binding.ViewConfig;

import app.presenter.ArticleListPresenter;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.DeviceInfo;

public class MyNewsFragment extends BaseListFragment<RefreshableListBinding4, ArticleListPresenter, ArticleListPresenter.ArticleListView>
    implements ArticleListPresenter.ArticleListView, ScheduleListener, SwipeRefreshLayout.OnRefreshListener, MyNewsFragment2.Refreshable {

  public static MyNewsFragment newInstance() {
    Bundle args = new Bundle();
    MyNewsFragment fragment = new MyNewsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public ToolbarConfig.Screens getToolbarScreen() {
    // Returns no toolbar screen for this list.
    return null;
  }

  @Override
  public void openCategoryArticles(final Category category) {
    Intent intent = SimpleFragmentActivity.newIntentBuilder(getHostActivity(), CategoryFeedFragment.class)
        .setFragmentArgs(CategoryFeedFragment.newArguments(category))
        .setDisplayHomeAsUp(true)
        .setTheme2(R.style.TranslucentStatusTheme)
        .build();

    // Started from the host activity, so the result with code 89 reaches the host's
    // onActivityResult, not this fragment.
    getHostActivity().startActivityForResult(intent, 89);
  }

  @Override
  public ViewConfig createLayoutConfig() {
    return new ViewConfig(R.layout.fragment_my_news_date, getContext());
  }

  @Override
  public void showBookmark(final Bookmark bookmark) {
    if (getHostActivity() != null) {
      getHostActivity().onBookmarkAdded(bookmark);
    }
  }

  @Override
  public void scrollToTop() {
    if (getBinding() != null && getBinding().recyclerView != null) {
      getBinding().recyclerView.smoothScrollToPosition(0);
    }
  }

  @Override
  public void scrollToStart() {
    if (getBinding() != null && getBinding().recyclerView != null && getBinding().recyclerView.getLayoutManager() != null) {
      getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
    }
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getBinding().swipeRefresh.setOnRefreshListener(this);
    getBinding().swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getHostActivity(), R.color.colorAccent));
    setupEmptyButton();
    setupOfflineRetry();
    setupRecyclerView();
  }

  private void setupRecyclerView() {
    if (getBinding() != null) {
      // The column count comes from the device width and the item's minimum-width dimension.
      final int spanCount = DeviceInfo.getColumnCountFor(R.dimen.item_my_new_min_width);
      final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
      // With GAP_HANDLING_NONE the manager does not move items to fill gaps on its own;
      // refreshSpanLayout invalidates span assignments on each scroll-state change and once after
      // setup.
      layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
      getBinding().recyclerView.setLayoutManager(layoutManager);
      getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
          super.onScrollStateChanged(recyclerView, newState);
          refreshSpanLayout();
        }
      });
      refreshSpanLayout();
    }
  }

  private void refreshSpanLayout() {
    if (getBinding() != null && getBinding().recyclerView.getLayoutManager() != null) {
      // The cast relies on setupRecyclerView having installed a StaggeredGridLayoutManager.
      StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) getBinding().recyclerView.getLayoutManager();
      staggeredGridLayoutManager.invalidateSpanAssignments();
    }
  }

  private void setupEmptyButton() {
    getBinding().getRoot().findViewById(R.id.my_news_empty_layout_button).setOnClickListener(this::onEmptyButtonClicked);
  }

  private void setupOfflineRetry() {
    getBinding().getRoot().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onRetryClicked);
  }

  private void onEmptyButtonClicked(final View view) {
    goToHome();
  }

  private void onRetryClicked(final View view) {
    // Offline retry reloads articles directly, without a loading call first.
    getPresenter().loadArticles();
  }

  private void goToHome() {
    if (getHostActivity() instanceof HomeActivityHost) {
      ((HomeActivityHost) getHostActivity()).selectHomeTab();
    } else {
      // Fails fast when the host cannot switch to the home tab.
      throw new IllegalStateException("Activity has to implement IHomeActivity.");
    }
  }

  @Override
  public void refresh() {
    // Called through MyNewsFragment2.Refreshable; it loads articles the same way the retry button
    // does.
    getPresenter().loadArticles();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getBinding().recyclerView.getAdapter() != null) {
      // Rebinds every item on resume, so changes made while the screen was away show up.
      getBinding().recyclerView.getAdapter().notifyDataSetChanged();
    }
  }

  @Override
  public void showArticles(final ArticleAdapter2 articleAdapter) {}

  @Override
  public void onRefresh() {
    getPresenter().refresh();
  }

  @Override
  public void showArticle(final Article article) {
    getHostActivity().openArticle(article);
  }

  @Override
  public void showCachedData() {
    // A cached result switches the host activity to its offline state.
    getHostActivity().showOfflineState();
  }

  @Override
  public void showData() {
    // Fresh data only hides the host activity's progress.
    getHostActivity().hideProgress();
  }
}
