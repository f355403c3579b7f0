/*
 * Lists scheduled video clips from VideoClipsPresenter. When today's schedule is shown, it scrolls
 * to the clip that is on air or marked current. Every 30 seconds while resumed, it checks that
 * clip and refreshes when its state calls for it. It also shows a reminder tooltip on a schedule
 * item when the host activity allows that showcase. A tooltip check runs 300 ms after each global
 * layout pass and directly from showScheduleDate; an AtomicBoolean lets only one check run at a
 * time. Dates are picked in a DatePickerDialogFragment whose result returns through
 * onActivityResult with request code 99. Polling starts in onResume and stops in onPause;
 * onDestroyView removes the layout listener and drops the handler.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.RefreshableRecyclerBinding2;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.core.Observable;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ui.AppBarController;
import ui.EndlessScrollListener;
import app.listener.ScheduleListener;

import org.pritetix.RfeApplication;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.misc.Optional;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.ScheduleItemFilter;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.TimeFormatter;

import app.presenter.VideoClipsPresenter;

import app.items.VideoItem;
import app.items.MediaItemBase;

import app.feed2.MediaScheduleAdapter;

import app.base2.BaseActivity;

import app.binding.ViewConfig;

import logging.Logger;

import errors.ErrorFormatter;

import app.dialog.DatePickerDialogFragment;

import app.base.BaseListFragment;

public class VideoScheduleFragment extends BaseListFragment<RefreshableRecyclerBinding2, VideoClipsPresenter, VideoClipsPresenter.VideoClipsView>
        implements SwipeRefreshLayout.OnRefreshListener, VideoClipsPresenter.VideoClipsView, ScheduleListener {

    /**
     * Kept so onDestroyView can remove the same listener instance it added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Recreated in each onResume and used here only for the polling subscription.
     */
    private CompositeDisposable disposables;

    /**
     * Main-looper handler for the delayed tip checks; it is set to null in onDestroyView, so
     * scheduleTipCheck stops posting after that.
     */
    private Handler handler;
    /**
     * The last toast shown, kept so the next setLoading can cancel it first.
     */
    private Toast toast;

    /**
     * The clip last scrolled to by scrollToDate; polling does nothing while it is null.
     */
    private VideoItem currentLoader;

    /**
     * Set while tryShowScheduleTip runs, so overlapping calls from layout passes and
     * showScheduleDate return at once.
     */
    private AtomicBoolean scrollInProgress = new AtomicBoolean(false);
    /**
     * Set by loadScheduledItems and cleared once the tooltip is shown; the deferred scroll
     * listener shows the tooltip only while it is true.
     */
    private boolean pendingScroll = false;
    /**
     * Remembers that a poll saw currentLoader on air, so that a later hasEnded triggers a refresh.
     */
    private boolean wasLoading = false;

    private void scheduleTipCheck() {
        if (handler != null) {
            // 300 ms lets the layout pass finish before the visible children are checked.
            handler.postDelayed(this::tryShowScheduleTip, 300);
        }
    }

    /**
     * The tip needs a non-empty clip list and an attached host that still wants this showcase. The
     * list must be bound, partly visible, idle and showing at least one child.
     */
    private boolean canShowScheduleTip() {
        if (getPresenter().isClipListEmpty()) {
            return false;
        }

        if (getHostActivity() != null
                && getHostActivity().shouldShow(ShowcaseQueue.SHOWCASE_ID.SCHEDULED_REMIND)
                && getBinding() != null
                && getBinding().recyclerView != null
                && DeviceInfo.isPartiallyVisible(getBinding().recyclerView)) {
            // no sense to display tip if recycler view is scrolling
            if (getBinding().recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return false;
            }

            // can only show tip if we have elements in a list
            return getBinding().recyclerView.getChildCount() > 0;
        }
        return false;
    }

    /**
     * clear drops any earlier subscription, so repeated calls do not stack pollers. The interval
     * starts at once (initial delay 0) and then ticks every 30 s; each tick becomes one Boolean
     * from shouldKeepPolling.
     */
    private void startPolling() {
        disposables.clear();
        disposables.add(Observable.interval(0, 30, TimeUnit.SECONDS)
                .flatMap((Long l) -> shouldKeepPolling(l))
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe((Boolean aBoolean) -> onPollResult(aBoolean),
                        (Throwable t) -> logError(t)));
    }

    private void loadScheduledItems() {
        pendingScroll = true;

        // Keeps clips that are on air or current, delays each by 300 ms and takes the first. If
        // none match, first emits an empty Optional, which scrollToDate ignores.
        Observable.fromIterable(getPresenter().getClips())
                .filter((VideoItem v) -> isLoading(v))
                .delay(300, TimeUnit.MILLISECONDS)
                .map(Optional::new)
                .compose(SchedulerProvider.schedulersTransformer())
                .first(new Optional<>(null))
                .subscribe((Optional<VideoItem> i) -> scrollToDate(i),
                        (Throwable t) -> logLoadError(t));
    }

    private ObservableSource<Boolean> shouldKeepPolling(Long l) throws Throwable {
        // True when the tracked clip is on air, ended or upcoming; false when it is null or in
        // none of those states.
        return Observable.just(currentLoader != null && (currentLoader.isOnAir()
                || currentLoader.hasEnded() || currentLoader.isUpcoming()));
    }

    private void onPollResult(Boolean aBoolean) throws Throwable {
        if (currentLoader == null) {
            return;
        }

        // Because && binds tighter, this reads !aBoolean || (wasLoading && hasEnded). Example: a
        // tick sees the clip on air, so there is no refresh and wasLoading becomes true. A later
        // tick sees it ended, so it refreshes once and resets wasLoading. A clip in none of the
        // three states refreshes on every tick.
        if (!aBoolean || wasLoading && currentLoader.hasEnded()) {
            wasLoading = false;
            onRefresh();
        }

        if (currentLoader.isOnAir()) {
            wasLoading = true;
        }
    }

    private void scrollToDate(Optional<VideoItem> loader) throws Throwable {
        if (loader.isEmpty() || getBinding() == null) {
            return;
        }

        // currentLoader is set even when the clip is no longer in the list. In that case indexOf
        // returns -1 and nothing scrolls.
        currentLoader = loader.get();
        final int position = getPresenter().getClips().indexOf(loader.get());

        if (position >= 0) {
            getBinding().recyclerView.smoothScrollToPosition(position);
        }
    }

    private void tryShowScheduleTip() {
        // Returns at once if another call holds the flag; otherwise this call takes it.
        if (!scrollInProgress.compareAndSet(false, true)) {
            // another check is already running
            return;
        }

        if (!canShowScheduleTip()) {
            scrollInProgress.set(false);
            return;
        }

        // The presenter's clips are copied into the list type that ScheduleItemFilter.create
        // takes.
        ObservableArrayList<MediaItemBase> items = new ObservableArrayList<>();
        items.addAll(getPresenter().getClips());
        ScheduleItemFilter filter = ScheduleItemFilter.create(items);

        // Looks among the recycler view's children for the view the filter matches. A null result
        // means the matching item is not laid out yet.
        View scheduleItem = DeviceInfo.findFirstMatchingView(
                getBinding().recyclerView, filter);

        if (scheduleItem == null) {
            // A -1 selection means no item matches, so nothing is scrolled. The layout pass after
            // a scroll fires the global layout listener, which schedules another attempt.
            if (filter.getSelectedPosition() >= 0) {
                getBinding().recyclerView.scrollToPosition(filter.getSelectedPosition());
            }
            scrollInProgress.set(false);
            return;
        }

        // When the list is idle, the tooltip is shown now. Otherwise a scroll listener waits for
        // the idle state and shows it then, but only if pendingScroll is still true.
        if (getBinding().recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            showScheduleTooltip(scheduleItem);
            pendingScroll = false;
        } else {
            getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && pendingScroll) {
                        showScheduleTooltip(scheduleItem);
                        pendingScroll = false;

                    }
                }
            });
        }

        // Every path out of the method releases the flag, so the next layout pass can check again.
        scrollInProgress.set(false);
    }

    private void showScheduleTooltip(View scheduleItem) {
        // Waits for the pre-draw of the item's schedule view, so the tooltip is placed against a
        // measured view; the subscription goes to SchedulerProvider's shared disposables.
        SchedulerProvider.addDisposable(
                SchedulerProvider.preDrawObservable(scheduleItem.findViewById(R.id.item_media_schedule_schedule))
                        .compose(SchedulerProvider.schedulersTransformer())
                        .subscribe((View v) -> showScheduleTooltipAt(v),
                                (Throwable t) -> logTooltipError(t)));
    }

    /**
     * The empty-state and offline retry buttons both reload the clips through the presenter.
     */
    private void setupEmptyRetry() {
        getBinding().getRoot()
                .findViewById(R.id.empty_layout_retry_button)
                .setOnClickListener(this::onEmptyRetryClick);
    }

    private void onEmptyRetryClick(View v) {
        getPresenter().loadClips();
    }

    private void setupOfflineRetry() {
        getBinding().getRoot()
                .findViewById(R.id.offline_layout_retry_button)
                .setOnClickListener(this::onOfflineRetryClick);
    }

    private void onOfflineRetryClick(View v) {
        getPresenter().loadClips();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.VIDEO_SCHEDULE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 99 is the request code openDatePicker gives the date picker, and the picked Date
            // comes back under "selected_date_key".
            if (requestCode == 99) {
                Date date = (Date) data.getSerializableExtra("selected_date_key");

                if (getBinding() != null) {
                    // Stops any smooth scroll still running toward an item of the previous date
                    // before the presenter switches to the new one.
                    getBinding().recyclerView.stopScroll();
                }
                getPresenter().setScheduleDate(date);
            }
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && getHostActivity() != null) {
            // Becoming visible requires an AppBarController host: the app bar is expanded and
            // clips are loaded if the list is still empty.
            if (!(getHostActivity() instanceof AppBarController)) {
                throw new IllegalStateException("Activity has to implement IAppBarToggle.");
            }

            ((AppBarController) getHostActivity()).expandAppBar(true);
            getPresenter().loadIfEmpty();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.trackVideoSchedule();

        getBinding().refreshLayout.setOnRefreshListener(this);
        getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(getHostActivity(), R.color.colorAccent));

        handler = new Handler(Looper.getMainLooper());

        // Every global layout pass, including one after a scroll, schedules another tooltip check.
        layoutListener = this::scheduleTipCheck;
        getBinding().recyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);

        getBinding().recyclerView.addOnScrollListener(
                new EndlessScrollListener(
                        getBinding().placeholderView, null));

        getBinding().recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getHostActivity()));

        setupOfflineRetry();
        setupEmptyRetry();

        // Covers a fragment that is already visible when its view is created.
        if (getUserVisibleHint()) {
            getPresenter().loadIfEmpty();
        }
    }


    @Override
    public void setLoading(boolean loading) {
        // The previous toast is cancelled so that quick toggles do not queue up messages; true
        // shows the created text and false the removed text.
        if (toast != null) {
            toast.cancel();
        }
        if (getContext() != null) {
            toast = Toast.makeText(getContext(),
                    loading ? R.string.upcoming_media_notif_created : R.string.upcoming_media_notif_removed,
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void openVideo(Video video) {
        startActivity(SimpleFragmentActivity.newIntentBuilder(getHostActivity(), UnavailableEpisodeFragment.class)
                .setFragmentArgs(UnavailableEpisodeFragment.createArguments(video))
                .setDisplayHomeAsUp(true)
                .setFullScreen(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    public void openShow(MediaShowWrapper wrapper) {
        // Playback starts, from the media's stored progress, only when this media is not already
        // current; the player screen opens either way if the host is a BaseActivity.
        if (!RfeApplication.getInstance().getAudioPlayer().isCurrentMedia(wrapper.getMedia())) {
            RfeApplication.getInstance().getAudioPlayer().playWrapper(wrapper, wrapper.getMedia().getProgressInMillis());
        }

        if (getHostActivity() instanceof BaseActivity) {
            ((BaseActivity) getHostActivity()).openPlayer();
        }
    }

    @Override
    public void showClips(MediaScheduleAdapter adapter) {
        // The presenter provides the adapter; this only attaches it.
        getBinding().recyclerView.setAdapter(adapter);
    }

    @Override
    public void showScheduleDate(Date date) {
        // if the schedule date is today and the page is visible,
        // scroll to the current item.
        if (TimeFormatter.isToday(date) && getUserVisibleHint()) {
            loadScheduledItems();
        }
        // The tip check runs for any date, not just today.
        tryShowScheduleTip();
    }

    @Override
    public void onRefresh() {
        // A refresh is requested only while the view exists, because onPollResult can also call
        // this.
        if (getBinding() != null) {
            getPresenter().refresh();
        }
    }

    @Override
    public void openDatePicker(Date date) {
        DatePickerDialogFragment fragment = DatePickerDialogFragment.newInstance(date);
        // Request code 99 lets onActivityResult recognise the picked date.
        fragment.setTargetFragment(this, 99);
        fragment.show(getFragmentManager(), "datePicker");
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostActivity().setToolbarTitle(R.string.media_tab_schedule);

        // startPolling needs a non-null container, so a new one is made right before it.
        disposables = new CompositeDisposable();
        startPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear disposes the polling subscription but leaves the container usable.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in onViewCreated; with the handler set to null, no further
        // delayed checks are posted.
        if (layoutListener != null && getBinding() != null && getBinding().recyclerView != null) {
            getBinding().recyclerView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutListener);
        }
        handler = null;
        super.onDestroyView();
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_video_schedule, getContext());
    }

    @Override
    public boolean isBusy() {
        // Busy only while the layout manager is smooth scrolling, for example toward the current
        // clip.
        return getBinding() != null
                && getBinding().recyclerView.getLayoutManager() != null
                && getBinding().recyclerView.getLayoutManager().isSmoothScrolling();
    }

    @Override
    public void scrollToTop() {
        if (getBinding() != null) {
            getBinding().recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void scrollToStart() {
        if (getBinding() != null && getBinding().recyclerView.getLayoutManager() != null) {
            // Asks the layout manager directly to smooth scroll to position 0, with no
            // RecyclerView.State.
            getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
        }
    }

    private static boolean isLoading(VideoItem v) throws Throwable {
        // A clip counts as loading when it is on air or its current flag is set.
        return v.isOnAir() || v.current.get();
    }

    private static void logLoadError(Throwable t) throws Throwable {
        Logger.error(ErrorFormatter.format(t));
    }

    private void showScheduleTooltipAt(View v) throws Throwable {
        // If the pre-draw gives no view, no tooltip is shown.
        if (v != null) {
            getHostActivity().showTooltip(v,
                    R.string.tooltips_scheduled_remind_title,
                    R.string.tooltips_scheduled_remind_description,
                    ShowcaseQueue.SHOWCASE_ID.SCHEDULED_REMIND);
        }
    }

    private static void logTooltipError(Throwable t) throws Throwable {
        Logger.error(ErrorFormatter.format(t));
    }

    private static void logError(Throwable t) throws Throwable {
        Logger.error(ErrorFormatter.format(t));
    }
}
