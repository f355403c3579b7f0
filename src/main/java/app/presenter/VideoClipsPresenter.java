/*
 * Shows one day's video schedule from MediaRepository as VideoItem rows in a MediaScheduleAdapter
 * that is created once and then refilled on each load. Binding resets the date to today, registers
 * with EventBus so reminder changes reach every item, and onDetach unregisters. Playing a clip
 * with a URL loads its show first, and restoreState puts back the prior view state whether that
 * load succeeds or fails.
 */
package app.presenter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.feed2.MediaScheduleAdapter;
import app.items.VideoItem;

import errors.ErrorFormatter;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.TimeFormatter;

import events.ReminderEventFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import base.BasePresenter;
import base.BaseView;

import logging.Logger;

public class VideoClipsPresenter extends BasePresenter<VideoClipsPresenter.VideoClipsView> implements VideoItem.VideoActions {

    public final ObservableField<String> date = new ObservableField<>();
    public final ObservableBoolean loading = new ObservableBoolean();
    public final ObservableBoolean showTimestamp = new ObservableBoolean();

    /**
     * Null until the first non-empty load; afterwards the same adapter is refilled or cleared.
     */
    private MediaScheduleAdapter<VideoItem> clips;
    private Date scheduleDate;

    @Override
    public void onBindView(VideoClipsView view) {
        super.onBindView(view);
        // Each bind resets the schedule to the current date.
        scheduleDate = new Date();
        showTimestamp.set(DeviceInfo.isTablet());
        date.set(TimeFormatter.formatDate(scheduleDate));
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // A rebound view gets the existing adapter without a reload.
        if (clips != null) getView().showClips(clips);
    }

    public void loadIfEmpty() {
        if (clips == null || clips.isEmpty()) loadClips();
    }

    public void setScheduleDate(Date scheduleDate) {
        this.scheduleDate = scheduleDate;
        date.set(TimeFormatter.formatDate(scheduleDate));
        loadClips();
    }

    public void refresh() {
        // With loading already true, loadClips skips showLoading, so the current content stays on
        // screen while refreshing.
        loading.set(true);
        loadClips();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleChanged(ReminderEventFactory eventFactory) {
        // Reminder events that arrive before the first load are ignored.
        if (clips == null) {
            return;
        }
        for (VideoItem item : clips.getItems()) {
            // Each item receives the media id and reminder flag.
            item.onChange(eventFactory.getMediaId(), eventFactory.isReminderSet());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    public List<VideoItem> getClips() {
        return clips.getItems();
    }

    public boolean isClipListEmpty() {
        return clips == null || clips.isEmpty();
    }

    @Override
    public void setPlaying(boolean playing) {
        getView().setLoading(playing);
    }

    public interface VideoClipsView extends BaseView {
        void setLoading(boolean loading);

        void showClips(MediaScheduleAdapter items);

        void showScheduleDate(Date date);

        void openDatePicker(Date initial);

        void openVideo(Video video);

        boolean isBusy();

        void openShow(MediaShowWrapper show);
    }

    public void loadClips() {
        if (!loading.get()) {
            showLoading();
        }
        addDisposable(MediaRepository.loadVideoSchedule(scheduleDate)
                .toObservable()
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::onClipsLoaded, this::onLoadError));
    }

    public void onClipsLoaded(List<Video> clips) {
        // An empty day clears any earlier rows and shows the empty state; the schedule date is not
        // pushed to the view.
        if (clips.isEmpty()) {
            showEmpty();
            if (this.clips != null) {
                this.clips.clear();
            }
        } else {
            List<VideoItem> items = new ArrayList<>();
            for (Video clip : clips) {
                items.add(new VideoItem(getContext(), clip, this));
            }
            // The last real clip is marked isLast, then an empty VideoItem is appended: 3 clips
            // give 4 items with index 2 marked.
            items.get(items.size() - 1).isLast.set(true);
            items.add(new VideoItem());
            // The first load hands a new adapter to the view; later loads replace its items in
            // place.
            if (this.clips == null) {
                this.clips = new MediaScheduleAdapter<>(items);
                getView().showClips(this.clips);
            } else {
                this.clips.replaceItems(items);
            }
            showContent();
            getView().showScheduleDate(scheduleDate);
        }
        // loading is cleared after both empty and filled results.
        loading.set(false);
    }

    public void onLoadError(Throwable t) {
        Logger.error(ErrorFormatter.format(t));
        showError();
        loading.set(false);
    }

    public void onShowLoaded(MediaShowWrapper show, String tag) {
        restoreState(tag);
        getView().openShow(show);
    }

    @Override
    public void playVideo(final Video video) {
        // A clip with a URL loads its show first. The state shown before this showLoading is put
        // back by restoreState. If that load fails, the video opens directly.
        if (video.getUrl() != null && !video.getUrl().isEmpty()) {
            // The current state name is captured before showLoading replaces it, so restoreState
            // can return to it.
            String tag = getViewState().getName();
            showLoading();
            addDisposable(MediaRepository.loadMediaShow(video).compose(SchedulerProvider.schedulersTransformer()).subscribe(show -> onShowLoaded(show, tag), e -> onVideoError(e, video, tag)));
        } else {
            getView().openVideo(video);
        }
    }

    public void loadMore() {
        // The date picker opens only when nothing is loading and the view is not busy.
        if (!loading.get() && !getView().isBusy()) {
            getView().openDatePicker(scheduleDate);
        }
    }

    public void onVideoError(Throwable t, Video video, String tag) {
        // On failure the prior state is restored, the error logged, and the video opened directly.
        restoreState(tag);
        Logger.error(ErrorFormatter.format(t), "Error loading video clips");
        getView().openVideo(video);
    }
}
