/*
 * Bookmarks list driven by MediaListPresenter. Items reload on each onResume and whenever a local
 * "refresh-bookmarks" broadcast arrives; the receiver is registered in onCreate and unregistered
 * in onDestroy. During pull-to-refresh, touches on the list are swallowed until hideLoading
 * restores them. The host must implement BookmarksCallback for showDeleteDialog, while playback
 * and app-bar calls run only for BaseActivity and HomeActivity hosts.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import app.base2.BaseActivity;

import app.base.BaseListFragment;

import app.listener.ScheduleListener;

import app.databinding.RecyclerListBinding2;

import app.binding.ViewConfig;

import app.presenter.MediaListPresenter;

import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class BookmarksFragment extends BaseListFragment<RecyclerListBinding2, MediaListPresenter, MediaListPresenter.MediaListView>
    implements MediaListPresenter.MediaListView, SwipeRefreshLayout.OnRefreshListener, ScheduleListener {

  /**
   * Registered for the fragment's whole lifetime, so a broadcast reloads items even when the
   * screen is not visible.
   */
  private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      getPresenter().loadItems();
    }
  };

  public static BookmarksFragment newInstance() {
    Bundle args = new Bundle();
    BookmarksFragment fragment = new BookmarksFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public ToolbarConfig.Screens getToolbarScreen() {
    return ToolbarConfig.Screens.BOOKMARKS_HOME;
  }

  @Override
  public void showBookmarkSaved(final Bookmark bookmark) {
    if (getHostActivity() != null) {
      getHostActivity().onBookmarkAdded(bookmark);
    }
  }

  @Override
  public void updateOfflineState(final Bookmark bookmark) {
    if (getHostActivity() != null) {
      getHostActivity().downloadBookmark(bookmark);
    }
  }

  @Override
  public ViewConfig createLayoutConfig() {
    return new ViewConfig(R.layout.fragment_bookmarks, getContext());
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    AnalyticsHelper.trackBookmarksScreen();
    getBinding().swipeRefreshLayout.setOnRefreshListener(this);
    getBinding().swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getHostActivity(), R.color.colorAccent));
    setupEmptyButton();
  }

  @Override
  public void onResume() {
    super.onResume();
    updateToolbar();
    setScreenTitle(getContext().getString(R.string.navigation_bookmarks));
    // Reloading on every resume makes bookmarks changed on other screens show up on return.
    getPresenter().loadItems();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
  }

  private void setupEmptyButton() {
    // Uses getView rather than the binding root, so this must run after the view exists, as it
    // does from onViewCreated.
    getView().findViewById(R.id.bookmarks_empty_layout_button).setOnClickListener(this::onEmptyButtonClicked);
  }

  private void onEmptyButtonClicked(final View view) {
    // The empty-state button goes through showDeleteDialog, which hands off to the host's
    // openBookmarksScreen.
    showDeleteDialog();
  }

  @Override
  public void downloadMedia(final Media media) {
    // Each host check is separate: only a HomeActivity gets the app-bar fling, only a BaseActivity
    // plays the media, and any other host ignores the call.
    if (getHostActivity() instanceof HomeActivity) {
      ((HomeActivity) getHostActivity()).flingAppBar(false);
    }

    if (getHostActivity() instanceof BaseActivity) {
      ((BaseActivity) getHostActivity()).playMedia(media);
    }
  }

  @Override
  public void openArticle(final Article article) {
    startActivity(SimpleFragmentActivity.createArticleIntent(getHostActivity(), article));
  }

  @Override
  public void showDeleteDialog() {
    // Fails fast when the host does not implement BookmarksCallback.
    if (!(this.getHostActivity() instanceof BookmarksCallback)) {
      throw new IllegalStateException("Activity has to implement IBookmarksFragmentCallback.");
    }
    ((BookmarksCallback) this.getHostActivity()).openBookmarksScreen();
  }

  @Override
  public void onRefresh() {
    if (getBinding() != null) {
      // Swallow touches on the list while it is being refreshed
      getBinding().recyclerView.setOnTouchListener(BookmarksFragment::onTouchConsumed);
      // Halts any running fling so the list stays still while touches are blocked; they stay
      // blocked until hideLoading is called.
      getBinding().recyclerView.stopScroll();
      getPresenter().reload();
    }
  }

  @Override
  public void scrollToStart() {
    if (getBinding() != null && getBinding().recyclerView != null && getBinding().recyclerView.getLayoutManager() != null) {
      // Scrolls through the layout manager with a null state; nothing happens if the binding, list
      // or manager is missing.
      getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
    }
  }

  @Override
  public void hideLoading() {
    if (getBinding() != null) {
      // Let the list handle touches again
      getBinding().recyclerView.setOnTouchListener(BookmarksFragment::onTouchNotConsumed);
    }
  }

  @Override
  public void scrollToTop() {
    getBinding().recyclerView.smoothScrollToPosition(0);
  }

  @Override
  public void showUnavailable(final Media item) {
    startActivity(SimpleFragmentActivity.newIntentBuilder(getHostActivity(), UnavailableEpisodeFragment.class)
        .setFragmentArgs(UnavailableEpisodeFragment.createArguments(item))
        .setDisplayHomeAsUp(true)
        .setTransparentToolbar(true)
        .setTheme2(R.style.AppTheme_DarkTheme)
        .build());
  }

  @Override
  public void showUndoSnackbar(final Snackbar.Callback restoreItemCallback, final View.OnClickListener undoClickListener) {
    // Anchored to the bottom navigation so the snackbar shows above it. The callback receives the
    // snackbar's shown and dismissed events, and the action runs the undo listener.
    Snackbar.make(getBinding().getRoot(), R.string.bookmark_removed_message, Snackbar.LENGTH_LONG)
        .addCallback(restoreItemCallback)
        .setAction(R.string.action_undo, undoClickListener)
        .setActionTextColor(getResources().getColor(R.color.snackBarTextColor))
        .setAnchorView(R.id.bottomNavigation)
        .show();
  }

  /**
   * Returning false leaves the touch to the RecyclerView.
   */
  private static boolean onTouchNotConsumed(final View v, final MotionEvent event) {
    return false;
  }

  /**
   * Returning true consumes every touch, so the list ignores input.
   */
  private static boolean onTouchConsumed(final View v, final MotionEvent event) {
    return true;
  }

  @Override
  public void dismissSheet() {
    // Logs continue-playing analytics, then opens ContinueWatchingFragment with the translucent
    // status theme.
    AnalyticsHelper.trackContinuePlaying();
    requireActivity().startActivity(SimpleFragmentActivity.newIntentBuilder(requireContext(), ContinueWatchingFragment.class)
        .setDisplayHomeAsUp(true)
        .setTheme2(R.style.TranslucentStatusTheme)
        .build());
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with the unregister call in onDestroy.
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("refresh-bookmarks"));
  }

  public interface BookmarksCallback {
    void openBookmarksScreen();
  }
}
