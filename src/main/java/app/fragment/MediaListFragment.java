/*
 * Abstract base for media list screens. It refreshes its presenter on every resume, polls live
 * data on a timer while resumed, and shows a one-time "watch" tooltip anchored to a visible list
 * item. Subclasses supply the recycler view, item filter, live data set and schedule action.
 * onResume creates a fresh CompositeDisposable and onPause disposes it, so the live sync
 * subscription only lives between those two calls. Layout passes of the recycler post delayed
 * tooltip checks, and an atomic flag stops checks from overlapping.
 */
package app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.content.LiveStreamLoader;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;

import app.listener.ScheduleListener;
import app.base.BaseListFragment;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;
import app.presenter.BaseCategoryPresenter;
import app.presenter.ContinueWatchingPresenter;
import app.presenter.MediaListPresenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.analytics.AnalyticsHelper;

public abstract class MediaListFragment<B extends ViewDataBinding, VM extends BaseCategoryPresenter<BaseCategoryPresenter.BaseCategoryView>>
        extends BaseListFragment<B, VM, BaseCategoryPresenter.BaseCategoryView> implements BaseCategoryPresenter.BaseCategoryView, SwipeRefreshLayout.OnRefreshListener, ScheduleListener {

    /**
     * Subclasses set this to swap the media menu for menu_empty the next time the options menu is
     * created.
     */
    protected boolean showEmptyMenu;

    /**
     * True while a tooltip attempt is running; every exit path of showWatchTooltip resets it to
     * false.
     */
    private AtomicBoolean tooltipPending = new AtomicBoolean(false);
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Main-thread handler for delayed tooltip checks. Setting it to null in onDestroyView stops
     * new checks from being posted, but runnables already posted still run and rely on the null
     * checks in canShowWatchTip.
     */
    private Handler handler;
    private CompositeDisposable disposables;
    private Disposable liveSyncSubscription;

    @Override
    public void onResume() {
        super.onResume();

        // A new container is made on each resume because a disposed CompositeDisposable disposes
        // anything added to it. It must exist before scheduleLiveSync, which does nothing while it
        // is null.
        disposables = new CompositeDisposable();

        setupToolbar();
        updateToolbar();

        getPresenter().refresh();

        getHostActivity().updateToolbar();

        scheduleLiveSync();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing stops the live sync timer until the next resume creates a new container and
        // subscription.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        int menuResId = showEmptyMenu ? R.menu.menu_empty : R.menu.menu_media;
        inflater.inflate(menuResId, menu);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        handler = new Handler(Looper.getMainLooper());
        // Fires on every layout pass of the recycler, so each pass queues a tooltip check.
        layoutListener = () -> scheduleTooltipCheck();
        getRecyclerView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed only while the recycler can still be reached through the
        // binding.
        if (layoutListener != null && getBinding() != null && getRecyclerView() != null) {
            getRecyclerView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        handler = null;
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_media_schedule) {
            openSchedule();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void openBookmarks() {
        // The filter picks the analytics event: AUDIO tracks audio bookmarks, and any other filter
        // tracks video bookmarks.
        if (getItemFilter() == ItemFilter.AUDIO) {
            AnalyticsHelper.trackBookmarksAudio();
        } else {
            AnalyticsHelper.trackBookmarksVideo();
        }
        // open the bookmarks screen for the current filter
        requireActivity().startActivity(SimpleFragmentActivity.newIntentBuilder(requireContext(), BookmarksFragment2.class)
                .setDisplayHomeAsUp(true)
                .setFragmentArgs(MediaListPresenter.newArguments(getItemFilter(), true))
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    public void openContinueWatching() {
        if (getItemFilter() == ItemFilter.AUDIO) {
            AnalyticsHelper.trackContinueListening();
        } else {
            AnalyticsHelper.trackContinueWatching();
        }
        // open the continue watching screen for the current filter
        requireActivity().startActivity(SimpleFragmentActivity.newIntentBuilder(requireContext(), ContinueWatchingFragment.class)
                .setDisplayHomeAsUp(true)
                .setFragmentArgs(ContinueWatchingPresenter.newArguments(getItemFilter(), true))
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    public void onRefresh() {
        getPresenter().refresh();
    }

    @Override
    public void scrollToStart() {
        scrollToTop();
    }

    @Override
    public void onLoaded() {
        // Online and offline loads differ only in the host state shown; both then try to show the
        // tooltip.
        getHostActivity().showOnlineState();
        showWatchTooltip();
    }

    @Override
    public void onCachedLoaded() {
        getHostActivity().showOfflineState();
        showWatchTooltip();
    }

    /**
     * The checks run in order, so each null check comes before the dereference that needs it. All
     * must hold: bookmark state present with an all-shows header, the showcase still due, the view
     * alive, the list idle and holding at least one child.
     */
    private boolean canShowWatchTip() {
        return (getPresenter().bookmarkState.get()) != null
                && getPresenter().bookmarkState.get().hasAllShowsHeader()
                && getHostActivity() != null
                && getHostActivity().shouldShow(ShowcaseQueue.SHOWCASE_ID.EPISODES_WATCH)
                && getBinding() != null
                && getRecyclerView() != null
                && getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && getRecyclerView().getChildCount() > 0;
    }

    private void showWatchTooltip() {
        //abort if already in progress
        if (!tooltipPending.compareAndSet(false, true)) {
            return;
        }
        if (!canShowWatchTip()) {
            tooltipPending.set(false);
            return;
        }

        // Picks the first child whose watching button is fully on screen.
        final View itemView = DeviceInfo.findFirstMatchingView(getRecyclerView(), MediaListFragment::hasWatchingButton);
        //abort if we can't find an example
        if (itemView == null) {
            // With no fully visible button, it scrolls to the first visible item and releases the
            // flag, so a later check can try again.
            DeviceInfo.smoothScrollToFirstVisible(getRecyclerView());
            tooltipPending.set(false);
            return;
        }

        final View anchor = itemView.findViewById(R.id.watching_button);
        if (anchor == null) {
            Logger.warn("Missing watching button in item!");
            tooltipPending.set(false);
            return;
        }

        getHostActivity().showTooltip(anchor, R.string.tooltips_episodes_watch_title, R.string.tooltips_episodes_watch_description,
                ShowcaseQueue.SHOWCASE_ID.EPISODES_WATCH);
        tooltipPending.set(false);
    }

    /**
     * Matches when the view exists and its watching button is fully visible; the index is not
     * consulted.
     */
    private static boolean hasWatchingButton(final View view, int index) {
        return view != null && DeviceInfo.isFullyVisible(view.findViewById(R.id.watching_button));
    }

    private void scheduleLiveSync() {
        if (disposables != null) {
            // Any earlier subscription is removed first, so only one sync timer runs per resume.
            cancelLiveSync();

            Random random = new Random();
            // nextInt(50) gives 0 to 49, so the first fetch comes 10 to 59 seconds after resume,
            // for example 37 s, then every 60 s after that.
            long offset = random.nextInt(50) + 10;
            liveSyncSubscription =
                    Observable.interval(offset, 60L, TimeUnit.SECONDS)
                            .flatMap(tick -> Observable.defer(() -> fetchLiveData(tick))
                                    .doOnError(MediaListFragment::logError)
                                    .onErrorResumeNext(throwable -> Observable.<LiveDataWrapper>empty()))
                            .compose(SchedulerProvider.schedulersTransformer())
                            .subscribe(this::syncLiveData, MediaListFragment::logError);

            disposables.add(liveSyncSubscription);
        }
    }

    private ObservableSource<LiveDataWrapper> fetchLiveData(Long tick) {
        // The tick value is ignored; each call asks the loader for the subclass's live data set.
        return LiveStreamLoader.getLiveDataWrapper(getLiveDataSet());
    }

    private void syncLiveData(LiveDataWrapper streams) {
        Log.d("LIVEFEED", "Regular sync");
        // Live data that arrives before any bookmark state exists is dropped.
        if (getPresenter().bookmarkState.get() != null) {
            getPresenter().bookmarkState.get().updateLive(streams);
        }
    }

    private static void logError(Throwable throwable) {
        Logger.error(throwable);
    }

    private void cancelLiveSync() {
        if (liveSyncSubscription != null) {
            // CompositeDisposable.remove also disposes the subscription; the container is non-null
            // here because scheduleLiveSync only calls this after checking it.
            disposables.remove(liveSyncSubscription);
        }
    }

    // called on every layout pass; the tooltip check runs delayed
    private void scheduleTooltipCheck() {
        if (handler != null) {
            // Each layout pass posts its own check 300 ms later; checks that find the conditions
            // unmet return without showing anything.
            handler.postDelayed(this::showWatchTooltip, 300L);
        }
    }

    protected void bindOfflineRetryButton() {
        // Needs the binding to exist; a retry click runs the same refresh as a swipe.
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onOfflineRetryClick);
    }

    private void onOfflineRetryClick(View view) {
        onRefresh();
    }

    /**
     * These abstract methods are package-private, so implementing subclasses must live in this
     * package.
     */
    abstract RecyclerView getRecyclerView();

    abstract void openSchedule();

    abstract ItemFilter getItemFilter();

    abstract LiveDataWrapper.LiveDataSet getLiveDataSet();

}
