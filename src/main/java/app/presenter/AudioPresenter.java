/*
 * Shows the audio schedule for one selected date. loadPage asks MediaRepository for that date's
 * schedule and wraps each entry in an AudioItem that reports clicks and toggles back to this
 * presenter. The items go into a MediaScheduleAdapter that is built on the first non-empty result
 * and reused after that. Clicking an entry loads its show for the view and then restores the view
 * state it had before the click. onBindView resets the date to today, registers for EventBus
 * reminder events that are passed to every item, and reattaches the adapter; onDetach unregisters.
 */
package app.presenter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.TimeFormatter;

import events.ReminderEventFactory;

import base.BasePresenter;
import base.BaseView;

import app.feed2.MediaScheduleAdapter;

import app.items.AudioItem;

import errors.ErrorFormatter;

import logging.Logger;

public class AudioPresenter extends BasePresenter<AudioPresenter.AudioView>
        implements AudioItem.AudioItemListener {
    // View
    public final ObservableField<String> dateText = new ObservableField<>();
    public final ObservableBoolean loading = new ObservableBoolean();
    public final ObservableBoolean offlineMode = new ObservableBoolean();
    /**
     * Null until the first non-empty result. It is then kept, and reattached to each newly bound
     * view.
     */
    private MediaScheduleAdapter<AudioItem> pages;
    /**
     * Set to the current time in onBindView and replaced by setDate. Every schedule request and
     * loadMore call uses it.
     */
    private Date selectedDate;

    // --[ LOADERS ]------------------------------------------------------------------------------
    private void onAudioListLoaded(List<Audio> audioList) throws Throwable {
        // On an empty result, any items still shown from an earlier load are cleared, so entries
        // from another date do not stay on screen.
        if (audioList.isEmpty()) {
            showEmpty();

            if (pages != null) {
                pages.clear();
            }
        } else {
            List<AudioItem> items = new ArrayList<>();

            for (Audio item : audioList) {
                items.add(new AudioItem(getContext(), item, this));
            }

            // Marks the last real entry, then appends one extra AudioItem built with the
            // no-argument constructor. For example, 3 audios give 4 items, and only the item at
            // index 2 has isLast set.
            items.get(items.size() - 1).isLast.set(true);
            items.add(new AudioItem());

            // The first load hands a new adapter to the view. Later loads replace the items inside
            // it, so the view keeps the same adapter instance.
            if (pages == null) {
                pages = new MediaScheduleAdapter<>(items);
                requireView().setAdapter(pages);
            } else {
                pages.replaceItems(items);
            }

            showContent();
            requireView().showDate(selectedDate);
        }
        // Cleared on both the empty and the non-empty path, so loadMore is allowed again after any
        // successful result.
        loading.set(false);
    }

    private void onAudioListError(Throwable error) throws Throwable {
        // The error is unwrapped before logging. The loading flag is cleared here too, so a failed
        // load does not block loadMore.
        Logger.logError(ErrorFormatter.unwrap(error));
        showError();
        loading.set(false);
    }

    // --[ LISTENERS ]----------------------------------------------------------------------------
    @Override
    public void onAudioClicked(Audio audio) {
        // Only entries whose URL is non-null and non-empty start a request. Any other entry goes
        // straight to the clip error.
        if (audio.getUrl() != null && !audio.getUrl().isEmpty()) {
            // Captures the view state name before showLoading replaces it. Both the success path
            // and the failure path pass it to restoreState.
            String value = getViewState().getName();
            showLoading();

            addDisposable(MediaRepository.loadMediaShow(audio)
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(mediaShowWrapper -> onShowLoaded(mediaShowWrapper, value),
                            error -> onClipLoadError(error, audio, value)));
        } else {
            requireView().showClipError(audio);
        }
    }

    private void onShowLoaded(MediaShowWrapper mediaShowWrapper, String value) {
        restoreState(value);
        requireView().showShow(mediaShowWrapper);
    }

    public void onClipLoadError(Throwable error, Audio audio, String value) {
        restoreState(value);
        Logger.logErrorMessage(ErrorFormatter.unwrap(error), "Error loading video clips");
        requireView().showClipError(audio);
    }

    public void loadMore() {
        // Skipped while this presenter's own load is running or while the view reports that it is
        // loading a page.
        if (!loading.get() && !requireView().isLoadingPage()) {
            requireView().loadEpisodes(selectedDate);
        }
    }

    // --[ LIFECYCLE ]----------------------------------------------------------------------------
    @Override
    public void onBindView(AudioView audioView) {
        super.onBindView(audioView);
        // Connectivity is read once per bind, so this flag does not follow later network changes.
        offlineMode.set(!DeviceInfo.isNetworkConnected(AppContext.getContext()));
        // Each bind starts again on today's date, even if setDate chose another date before the
        // view was detached.
        selectedDate = new Date();
        dateText.set(TimeFormatter.formatDate(selectedDate));

        // EventBus rejects registering the same subscriber twice. This check keeps a repeated bind
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (pages != null) {
            requireView().setAdapter(pages);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onBindView, so a detached presenter no longer receives
        // reminder events.
        EventBus.getDefault().unregister(this);
    }

    public void loadPage() {
        // refresh sets loading to true before calling this method. That skips showLoading, so the
        // current content stays visible while a refresh runs.
        if (!loading.get()) {
            showLoading();
        }

        addDisposable(MediaRepository.loadAudioSchedule(selectedDate)
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::onAudioListLoaded,
                        error -> onAudioListError(error)));
    }

    public void loadIfNeeded() {
        // Loads only when there is no adapter yet or the adapter holds no items.
        if (pages == null || pages.isEmpty()) {
            loadPage();
        }
    }

    public void refresh() {
        loading.set(true);
        loadPage();
    }

    /**
     * Updates the date label and reloads at once. The result replaces the adapter's items, or
     * clears them if it is empty.
     */
    public void setDate(Date date) {
        selectedDate = date;
        dateText.set(TimeFormatter.formatDate(date));
        loadPage();
    }

    /**
     * Delivered on the main thread. Every item receives the media id and the reminder flag, and
     * matching the id is left to the item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleChanged(ReminderEventFactory event) {
        for (AudioItem item : pages.getItems()) {
            item.onChange(event.getMediaId(), event.isReminderSet());
        }
    }

    //--[ VIEW INTERFACE ]-------------------------------------------------------------------------
    public interface AudioView extends BaseView {
        void showClipError(Audio audio);

        void showShow(MediaShowWrapper mediaShowWrapper);

        void setAudioEnabled(boolean isEnabled);

        void setAdapter(MediaScheduleAdapter adapter);

        void loadEpisodes(Date date);

        void showDate(Date date);

        boolean isLoadingPage();
    }

    public List<AudioItem> getAudioList() {
        return pages.getItems();
    }

    public boolean isListEmpty() {
        return pages == null || pages.isEmpty();
    }

    @Override
    public void onAudioToggled(boolean isActive) {
        requireView().setAudioEnabled(isActive);
    }

}
