/*
 * Drives a show's audio screen by loading the show's audio clips for an optional date and building
 * or updating the episode adapter. It keeps a header clip whose duration and progress it exposes
 * through bindable fields, and it toggles whether the show is followed. onCreate takes the
 * category from the arguments, reads the saved follow state and starts the first load. onBindView
 * gets the player and registers on the EventBus, and onDestroy unregisters. A follow change flips
 * the flag at once; the repository result then confirms it, posting an EpisodeCheckEvent, or
 * reverts it.
 */
package app.presenter;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

import base.BasePresenter;
import base.BaseView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.content.BookmarkModel;
import app.content.ShowWatchRepository;
import errors.ErrorFormatter;
import events.EpisodeCheckEvent;
import app.feed2.ShowDetailAdapter;
import app.items.EpisodeItem;
import app.items.MediaSummary;
import logging.Logger;
import app.player.MediaPlayerImpl;
import app.player.events.PlayerEventListener;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.pritetix.RfeApplication;
import org.pritetix.ctvideo.R;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.TimeFormatter;
import org.pritetix.utils.analytics.AnalyticsHelper;

/**
 * Data binding reads the public observable fields; the presenter also acts as the adapter's
 * episode and header listener and as a player event listener.
 */
public class AudioShowPresenter extends BasePresenter<AudioShowPresenter.AudioShowView> implements
        EpisodeItem.EpisodeActions,
        ShowDetailAdapter.ShowDetailListener,
        PlayerEventListener,
        MediaSummary {

    /**
     * Built by the first load that reaches the adapter step and reused after that; later loads
     * only pass it new episodes, the filter flag and the date.
     */
    public final ObservableField<ShowDetailAdapter<Audio>> items = new ObservableField<>();
    public final ObservableField<String> dateText = new ObservableField<>();
    public final ObservableField<Category> category = new ObservableField<>();
    public final ObservableBoolean dateFiltered = new ObservableBoolean(false);
    /**
     * Null means no date filter. filterByDate sets it, onEpisodesClick clears it, and every load
     * passes it to the repository.
     */
    public final ObservableField<Date> date = new ObservableField<>();
    /**
     * Header clip: the first clip of the first non-empty load, kept through later date-filtered
     * loads.
     */
    public final ObservableField<Audio> audio = new ObservableField<>();
    public final ObservableField<String> image = new ObservableField<>();
    /**
     * The header duration is scaled by 1000 to match progress in milliseconds, so a duration of 90
     * is stored as 90000.
     */
    public final ObservableField<Integer> duration = new ObservableField<>();
    public final ObservableField<Integer> progress = new ObservableField<>();
    public final ObservableBoolean live = new ObservableBoolean();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableLong pubDate = new ObservableLong();
    /**
     * Player from the application. Its current item seeds a newly built adapter, so onCreate sets
     * it before the first load.
     */
    private MediaPlayerImpl settings;
    private boolean visible;
    /**
     * Follow state; toggleNews flips it at once and updateFollow's error path flips it back.
     */
    private boolean newsChecked;
    /**
     * Set while a follow change is in flight, so toggleNews ignores repeated taps until the result
     * or error clears it.
     */
    private boolean toggling;

    /**
     * Passes true as the audio flag to both the repository call and the event. A true result posts
     * the event; a false result posts nothing and keeps the flipped flag. An error flips
     * newsChecked back and refreshes the view. Both paths clear toggling, which is what lets
     * toggleNews run again.
     */
    private void updateFollow(final boolean checked) {
        Observable<Boolean> stream;
        if (checked) {
            stream = ShowWatchRepository.loadShowWatch(category.get(), true);
        } else {
            stream = ShowWatchRepository.removeShowWatch(category.get(), true);
        }
        stream.compose(SchedulerProvider.schedulersTransformer()).subscribe(success -> {
            if (success) {
                EventBus.getDefault().post(EpisodeCheckEvent.create(category.get(), true, checked));
            }
            toggling = false;
        }, (e) -> {
            setNewsChecked(!newsChecked);
            Logger.error(e);
            toggling = false;
        });
    }

    /**
     * Shows the empty state only when nothing loaded and no header exists yet. With a header
     * already set, an empty result still reaches the adapter, so a date with no clips shows an
     * empty list.
     */
    private void onAudioLoaded(List<Audio> items) throws Throwable {
        if (items.isEmpty() && audio.get() == null) {
            showMessage(R.string.empty_title);
            getView().showNoItems();
            return;
        }

        // Only the first non-empty result picks the header: loading [A, B] makes A the header, and
        // a later filtered load of [C] leaves A in place.
        if (!items.isEmpty() && audio.get() == null) {
            Audio item = items.get(0);
            audio.set(item);

            image.set(item.getImage());
            duration.set(item.getDuration() * 1000);
            progress.set(item.getProgressInMillis());
            live.set(item.isLive());
            title.set(item.getTitle());
            pubDate.set(item.getPubDateTimestamp());
        }

        // The first build reads the player's current item and the header clip; after that neither
        // is passed again.
        if (this.items.get() == null) {
            this.items.set(new ShowDetailAdapter<>(items, this.settings.getItem(), category.get(), true, DeviceInfo.isTablet(), this, this, dateFiltered.get(), date.get(), audio
                    .get()));
        } else {
            this.items.get().updateEpisodes(items, dateFiltered.get(), date.get());
        }

        showContent();
    }

    private void onLoadError(Throwable error) throws Throwable {
        Logger.error(error, "Error loading audio clips");
        showError();
    }

    /**
     * Hands the saved bookmark to the view, then reports it to analytics.
     */
    private void onBookmarkSaved(Media media, Bookmark bookmark) throws Throwable {
        getView().saveBookmark(bookmark);

        AnalyticsHelper.trackMediaBookmarkShow(media);
    }

    private void setNewsChecked(boolean newsChecked) {
        this.newsChecked = newsChecked;
        getView().updateView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header progress may have moved while the screen was away, so it is read again here.
        refreshProgress();
    }

    @Override
    public void download(Media media) {
        // Casts to Audio, so only Audio media may be passed here. Failures are logged through
        // onError and reach neither the view nor the disposables.
        BookmarkModel.saveAudio(((Audio) media))
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe((bookmark) -> onBookmarkSaved(media, bookmark), AudioShowPresenter::onError);
    }

    @Override
    public void onUpdateOngoing() {
        // Same field refresh as refreshProgress, but without releasing the adapter header.
        if (audio.get() != null) {
            this.duration.set(audio.get().getDuration() * 1000);
            this.progress.set(audio.get().getProgressInMillis());
        }
    }

    /**
     * Needs a category, because its id is read. The current date, or null for no filter, selects
     * the clips, and the subscription is tracked with addDisposable.
     */
    public void loadAudio() {
        showLoading();
        addDisposable(MediaRepository
                .loadAudioClipsOnDate(category.get().getId(), date.get())
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::onAudioLoaded, this::onLoadError));
    }

    @Override
    public void onBindView(AudioShowView view) {
        super.onBindView(view);

        // Fetched again for each bound view, as well as in onCreate.
        settings = RfeApplication.getInstance().getAudioPlayer();

        // The adapter survives a detach, so a new view only re-applies setTablet for the current
        // device.
        if (items.get() != null) {
            this.items.get().setTablet(DeviceInfo.isTablet());
        }

        // The check stops repeated binds from registering twice, which EventBus would reject with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void refresh() {
        if (items.get() != null) {
            items.get().notifyDataSetChanged();
        }
    }

    /**
     * The date is stored before loadAudio reads it, and dateText holds its formatted form for
     * display.
     */
    public void filterByDate(Date date) {
        this.date.set(date);
        dateFiltered.set(true);
        dateText.set(TimeFormatter.formatDate(this.date.get()));

        loadAudio();
    }

    /**
     * Flips newsChecked right away so the view and the message show the new state, then leaves
     * updateFollow to confirm or revert it. Only the switch to following records an analytics
     * event.
     */
    public void toggleNews() {
        if (toggling) {
            return;
        }

        int messageId;
        toggling = true;

        if (newsChecked) {
            this.newsChecked = false;
            messageId = R.string.action_show_news_unchecked;
        } else {
            this.newsChecked = true;
            messageId = R.string.action_show_news_checked;
            AnalyticsHelper.trackSubscribeCategory(getCategory(), "video");
        }

        // Receives the already flipped value, so true here means start following.
        updateFollow(newsChecked);

        getView().updateView();
        showMessage(messageId);
    }

    /**
     * Runs on resume, pause and completion. It re-reads the header clip's duration and progress
     * and asks the adapter to release its header.
     */
    protected void refreshProgress() {
        if (audio.get() != null) {
            duration.set(audio.get().getDuration() * 1000);
            progress.set(audio.get().getProgressInMillis());
        }

        if (items.get() != null) {
            items.get().releaseHeader();
        }
    }

    @Override
    public void onShareClick() {
        ShowDetailAdapter<Audio> show = this.items.get();

        if (show == null || show.getCurrentMedia() == null) {
            getView().showNoAudio();
            return;
        }

        // The current media leads the list unless it is already among the episodes.
        List<Audio> episodes = new ArrayList<>();
        if (!this.items.get().getEpisodes().contains(show.getCurrentMedia())) {
            episodes.add(show.getCurrentMedia());
        }

        episodes.addAll(this.items.get().getEpisodes());

        getView().openAudio(show.getCurrentMedia(), episodes);
    }

    @Override
    public void onEpisodesClick() {
        // Clearing the date drops the filter, so the reload fetches clips with a null date.
        date.set(null);
        dateFiltered.set(false);
        loadAudio();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodesCheckEvent(EpisodeCheckEvent event) {
        // Only an audio event for this category's id changes the follow flag. Any other event, or
        // a missing category, is ignored.
        if (!event.isAudio()
                || category.get() == null
                || category.get().getId() != event.getId()) {
            return;
        }

        // Also runs for this presenter's own post from updateFollow, which sets the value it
        // already holds.
        setNewsChecked(event.isChecked());
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedState) {
        super.onCreate(arguments, savedState);
        // Without an arg_show entry the category stays null, and the else branch below shows the
        // empty state instead of loading.
        if (arguments != null && arguments.containsKey("arg_show")) {
            category.set(arguments.getParcelable("arg_show"));
        }

        if (category.get() != null) {
            // Reads the saved follow state for the audio side of this show.
            newsChecked = ShowWatchRepository.isShowWatchSaved(category.get(), true);
        }

        // Assigned before loadAudio because building the adapter reads the player's current item.
        settings = RfeApplication.getInstance().getAudioPlayer();

        if (category.get() != null) {
            loadAudio();
        } else {
            showMessage(R.string.empty_title);
            getView().showNoItems();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onBindView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void categoryChanged(Category category, boolean updateSettings) {

    }

    private static void onError(Throwable e) throws Throwable {
        Logger.error(ErrorFormatter.format(e));
    }

    @Override
    public ObservableField<Integer> getProgress() {
        return progress;
    }

    @Override
    public ObservableField<String> getSubtitle() {
        return image;
    }

    @Override
    public void bookmark(Media media) {
        // Opens the chosen clip with the adapter's episode list, so the adapter must already have
        // been built by onAudioLoaded.
        getView().openAudio(((Audio) media), items.get().getEpisodes());
    }

    @Override
    public void onHeaderClick() {
        // Hands the current date, which may be null, to the view.
        getView().setDate(date.get());
    }

    public Category getCategory() {
        return category.get();
    }

    public boolean isNewsChecked() {
        return newsChecked;
    }

    @Override
    public void onCompleted() {
        refreshProgress();
    }

    @Override
    public void onPositionChanged(int value, int bufferedValue, int duration) {

    }

    @Override
    public void onFirstFrameRendered() {

    }

    @Override
    public void onAspectRatioChanged(float aspectRatio) {

    }

    @Override
    public void onPaused() {
        refreshProgress();
    }

    @Override
    public void onPlaying() {

    }

    @Override
    public ObservableField<Integer> getDuration() {
        return duration;
    }

    @Override
    public ObservableField<String> getTitle() {
        return title;
    }

    @Override
    public ObservableBoolean isLive() {
        return live;
    }

    @Override
    public ObservableLong getPubDate() {
        return pubDate;
    }

    @Override
    public void onDownloadClick() {

    }

    @Override
    public void onSettingsUpdated() {
        getView().refreshView();
    }

    @Override
    public void share(Media media) {
        getView().shareMedia(media);
    }

    @Override
    public void onPreparing() {

    }

    public void showMessage(int resId) {
        getView().showMessage(resId);
    }

    public void setPending(boolean pending) {
        visible = pending;
    }

    public void openShow() {
        getView().openShow(category.get());
    }

    public interface AudioShowView extends BaseView {
        void updateView();

        void openAudio(Audio audio, List<Audio> items);

        void showNoAudio();

        void saveBookmark(Bookmark bookmark);

        void openShow(Category show);

        void showMessage(int resId);

        void setDate(Date date);

        void shareMedia(Media media);

        void refreshView();

        void showNoItems();
    }
}
