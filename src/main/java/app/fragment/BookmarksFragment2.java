/*
 * Shows the user's bookmarked media as a list driven by MediaListPresenter, which calls back into
 * the view methods here. The list is reloaded on every resume, on swipe-to-refresh and whenever a
 * local broadcast with action "refresh-bookmarks" arrives. During a swipe refresh the list ignores
 * touches until the presenter calls hideLoading. Saving, downloading, playing and closing are
 * handed on to the host activity.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import app.base2.BaseActivity;
import app.base.BaseFragment;
import app.binding.ViewConfig;
import app.databinding.RecyclerListBinding2;
import app.listener.ScheduleListener;
import app.presenter.MediaListPresenter;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;

/**
 * Shows the media the user has bookmarked
 */
public class BookmarksFragment2 extends BaseFragment<RecyclerListBinding2, MediaListPresenter, MediaListPresenter.MediaListView>
        implements MediaListPresenter.MediaListView, SwipeRefreshLayout.OnRefreshListener, ScheduleListener {

    /**
     * Registered in onCreate and unregistered in onDestroy, so it keeps reloading while the
     * fragment exists, even when its view is gone.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getPresenter().loadItems();
        }
    };

    @Override
    public void updateOfflineState(@NonNull Bookmark bookmark) {
        // When the fragment is detached the host is null, and the download request is dropped.
        if (getHostActivity() != null) {
            getHostActivity().downloadBookmark(bookmark);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This registration pairs with the unregister in onDestroy; both use the same receiver
        // instance.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(receiver, new IntentFilter("refresh-bookmarks"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void dismissSheet() {

    }

    @Override
    public void showUndoSnackbar(Snackbar.Callback callback, @NonNull View.OnClickListener onClickListener) {
        // The callback and undo listener come from the caller, so the snackbar only displays, and
        // the presenter decides what undo and dismissal do.
        Snackbar.make(getBinding().getRoot(), R.string.bookmark_removed_message, Snackbar.LENGTH_LONG)
                .addCallback(callback)
                .setAction(R.string.action_undo, onClickListener)
                .setActionTextColor(getResources().getColor(R.color.snackBarTextColor))
                .show();
    }

    @Override
    public void showDeleteDialog() {
        if (getHostActivity() != null) {
            // No dialog is shown; this closes the screen by passing a back press to the host, and
            // the empty-list button reuses it.
            getHostActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set again on each resume because the toolbar belongs to the host and other
        // screens may have changed it.
        getHostActivity().setToolbarTitle(getContext().getString(R.string.bookmarked));

        // Reloading on each resume shows bookmarks that were added or removed on other screens.
        getPresenter().loadItems();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().swipeRefreshLayout.setOnRefreshListener(this);
        getBinding().swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(requireActivity(), R.color.colorAccent));

        // setupEmptyButton uses getView(), which is set only after onCreateView, so this call must
        // stay here and not move to onCreate.
        setupEmptyButton();
    }

    @Override
    public void showUnavailable(@NonNull Media media) {
        // Opens UnavailableEpisodeFragment in its own SimpleFragmentActivity with a toolbar, up
        // navigation and the dark theme.
        startActivity(SimpleFragmentActivity.newIntentBuilder(requireActivity(), UnavailableEpisodeFragment.class)
                .setFragmentArgs(UnavailableEpisodeFragment.createArguments(media))
                .setNoToolbar(false)
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    public void openArticle(Article model) {

    }

    @Override
    public void showBookmarkSaved(@Nullable Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkAdded(bookmark);
        }
    }

    @Override
    public void scrollToTop() {
        // Each link is checked because the presenter can call this when the view or its layout
        // manager is not there.
        if (getBinding() != null &&
                getBinding().recyclerView != null &&
                getBinding().recyclerView.getLayoutManager() != null) {
            getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
        }
    }

    @Override
    public void onRefresh() {
        if (getBinding() != null) {
            // While a refresh runs, consumeTouch swallows every touch on the list, so it cannot be
            // scrolled or tapped; hideLoading is what lifts this block.
            getBinding().recyclerView.setOnTouchListener(BookmarksFragment2::consumeTouch); //disable touch
            getBinding().recyclerView.stopScroll(); //stop current scrolling if any

            // Touch is blocked and scrolling stopped before the reload starts, so the list stays
            // still for the whole refresh.
            getPresenter().reload();
        }
    }

    @Override
    public void hideLoading() {
        if (getBinding() != null) {
            // ignoreTouch returns false, so the list handles events normally again.
            getBinding().recyclerView.setOnTouchListener(BookmarksFragment2::ignoreTouch); //enable touch
        }
    }

    @Override
    public void downloadMedia(@Nullable Media media) {
        // The media is played only when the host is a BaseActivity; any other host ignores it.
        if (requireActivity() instanceof BaseActivity) {
            ((BaseActivity) requireActivity()).playMedia(media);
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.BOOKMARKS_MEDIA;
    }

    @Override
    public void scrollToStart() {
        // Unlike scrollToTop this has no null guards, so it needs a live binding.
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    @NonNull
    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_bookmarks, getContext());
    }

    private void setupEmptyButton() {
        // Looks the button up in the fragment's view, which must already exist.
        getView().findViewById(R.id.bookmarks_empty_layout_button).setOnClickListener(this::onEmptyButtonClick);
    }

    private void onEmptyButtonClick(@NonNull View v) {
        showDeleteDialog();
    }

    /**
     * Returning false marks the event as unhandled, so the view's own touch handling runs.
     */
    private static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Returning true marks the event as handled, so the list never sees it.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

}
