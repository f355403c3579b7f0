/*
 * Lists "continue watching" items in a swipe-refreshable RecyclerView and routes item actions to
 * the host activity. Items load on every resume and on a "refresh-bookmarks" local broadcast. A
 * swipe refresh blocks touches on the list until the presenter calls hideLoading, and when the
 * presenter reports an empty list the host activity is finished.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import app.databinding.RecyclerRefreshBinding;

import app.listener.ScheduleListener;

import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;

import app.presenter.ContinueWatchingPresenter;

import app.base2.BaseActivity;

import app.binding.ViewConfig;

import app.base.BaseFragment;

public class ContinueWatchingFragment extends BaseFragment<RecyclerRefreshBinding, ContinueWatchingPresenter, ContinueWatchingPresenter.ContinueWatchingView>
    implements ContinueWatchingPresenter.ContinueWatchingView, SwipeRefreshLayout.OnRefreshListener, ScheduleListener {

    /**
     * Registered in onCreate and unregistered in onDestroy; each broadcast makes the presenter
     * reload items.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getPresenter().loadItems();
        }
    };

    /**
     * Returning true consumes every touch so the list cannot be scrolled.
     */
    private static boolean blockTouch(View v, MotionEvent event) { return true; }

    /**
     * Returning false lets the RecyclerView handle touches normally again.
     */
    private static boolean passTouch(View v, MotionEvent event) { return false; }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CONTINUE_WATCHING_LIST;
    }

    @Override
    public void scrollToTop() {
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void showUndoSnackbar(Snackbar.Callback callback, View.OnClickListener undoClickListener) {
        // The callback is told when the snackbar is dismissed; the undo action calls
        // undoClickListener.
        Snackbar.make(getBinding().getRoot(), R.string.continue_watching_removed_message, Snackbar.LENGTH_LONG)
                .addCallback(callback)
                .setAction(R.string.action_undo, undoClickListener)
                .setActionTextColor(getResources().getColor(R.color.snackBarTextColor))
                .show();
    }

    @Override
    public void openBookmark(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkAdded(bookmark);
        }
    }

    @Override
    public void onRefresh() {
        if (getBinding() != null) {
            //Block list scroll
            getBinding().recyclerView.setOnTouchListener(ContinueWatchingFragment::blockTouch);
            // Stops any fling in progress so the list holds still during the reload.
            getBinding().recyclerView.stopScroll();
            getPresenter().onRetry();
        }
    }

    @Override
    public void openMedia(Media media) {
        // On HomeActivity, flingAppBar(false) runs before playback. Any BaseActivity then plays
        // the media; other hosts do nothing.
        if (getHostActivity() instanceof HomeActivity) {
            ((HomeActivity) getHostActivity()).flingAppBar(false);
        }

        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).playMedia(media);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("refresh-bookmarks"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostActivity().setToolbarTitle(getContext().getString(R.string.continue_playing));
        // Reloads on every resume, so returning from playback shows fresh progress.
        getPresenter().loadItems();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().refreshLayout.setOnRefreshListener(this);
        getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(getHostActivity(), R.color.colorAccent));
    }

    @Override
    public void openDownload(Media media) {
        // Opens UnavailableEpisodeFragment full screen in the dark theme, passing the media
        // through its own arguments.
        startActivity(SimpleFragmentActivity.newIntentBuilder(getHostActivity(), UnavailableEpisodeFragment.class)
                .setFragmentArgs(UnavailableEpisodeFragment.createArguments(media))
                .setDisplayHomeAsUp(true)
                .setFullScreen(true)
                .setTheme2(R.style.AppTheme_DarkTheme).build());
    }

    @Override
    public void hideLoading() {
        if (getBinding() != null) {
            getBinding().recyclerView.setOnTouchListener(ContinueWatchingFragment::passTouch);
        }
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_continue_watching_list, getContext());
    }

    @Override
    public void showEmpty() {
        // An empty list closes the whole host activity.
        requireActivity().finish();
    }

    @Override
    public void scrollToStart() {
        getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
    }
}
