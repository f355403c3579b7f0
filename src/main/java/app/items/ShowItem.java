/*
 * View model for a show row that lets the user switch episode notifications for a Category and
 * open its episodes. onToggle flips isNotify at once, shows a message and calls the repository; on
 * success it posts an EpisodeCheckEvent, and on error it flips isNotify back. The isUpdating flag
 * blocks further toggles until either callback runs. bindData loads the show's audio clips and
 * either opens the episode list or shows a no-episodes message.
 */
package app.items;

import app.content.ShowWatchRepository;

import errors.ErrorFormatter;

import events.EpisodeCheckEvent;

import org.greenrobot.eventbus.EventBus;

import org.pritetix.ctvideo.R;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import logging.Logger;

public class ShowItem extends BaseShowItem {

    private ShowItemListener listener;
    private io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private Category category;
    /**
     * True from the start of a toggle until its result or error callback, so a second tap while a
     * request is pending does nothing.
     */
    private boolean isUpdating;

    public interface ShowItemListener {
        void onShowClicked(Category category);
        void showMessageId(int messageId);
        void onShowEpisodes(Category category);
    }

    @Override
    public void onToggle() {
        if (this.isUpdating) {
            return;
        }
        this.isUpdating = true;

        int stringId;

        // The flag changes before the repository call, so the switch moves straight away and the
        // error callback can undo it.
        if (this.isNotify.get()) {
            this.isNotify.set(false);
            stringId = R.string.action_show_news_unchecked;
        } else {
            this.isNotify.set(true);
            stringId = R.string.action_show_news_checked;
            // Analytics is recorded only when notifications are switched on, not when they are
            // switched off.
            AnalyticsHelper.trackSubscribeCategory(this.category, "audio");
        }

        // Reads the flag just written, so the request always matches the state now on screen.
        this.updateSubscription(this.isNotify.get());
        this.showMessage(stringId);
    }

    private void updateSubscription(boolean enable) {
        Observable<Boolean> add = enable
            ? ShowWatchRepository.loadShowWatch(this.category, true)
            : ShowWatchRepository.removeShowWatch(this.category, true);

        // The schedulers transformer moves the repository work off the calling thread and brings
        // results back for the callbacks.
        add.compose(SchedulerProvider.schedulersTransformer())
            .subscribe(res -> this.onSubscriptionResult(enable, res), this::onSubscriptionError);
    }

    private void onSubscriptionResult(boolean enable, Boolean res) throws Throwable {
        // The event is posted only when the repository reports true; isUpdating is cleared either
        // way so the user can toggle again.
        if (res) {
            EventBus.getDefault().post(EpisodeCheckEvent.create(this.category, true, enable));
        }
        this.isUpdating = false;
    }

    private void onSubscriptionError(Throwable throwable) throws Throwable {
        // Flips isNotify back to undo the change made in onToggle before the request.
        this.isNotify.set(!this.isNotify.get());
        Logger.error(throwable, "Error applying show status");
        this.isUpdating = false;
    }

    private static void onError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }

    private void showMessage(int message) {
        this.listener.showMessageId(message);
    }

    @Override
    public void bindData() {
        // The subscription goes into disposables, so it can be cleared along with this item's
        // other work.
        this.disposables.add(MediaRepository.loadAudioClipsAnyService(this.category.getId())
            .compose(SchedulerProvider.schedulersTransformer())
            .subscribe(this::onEpisodesLoaded, ShowItem::onError));
    }

    private void onEpisodesLoaded(final List audios) throws Throwable {
        // A non-empty list opens the episodes; an empty one shows a message instead, so the user
        // never lands on an empty episode screen.
        if (!audios.isEmpty()) {
            this.listener.onShowEpisodes(this.category);
        } else {
            this.showMessage(R.string.video_show_detail_no_episode_to_watch);
        }
    }

    @Override
    public void onItemClick() {
        this.listener.onShowClicked(this.category);
    }

    public void updateSubscribed(int showId, boolean isNotify) {

        // Only the row whose category id equals showId changes, so the same call can be sent to
        // every row; a row built without a category ignores it.
        if (this.category != null && this.category.getId() == showId) {
            this.isNotify.set(isNotify);
        }
    }

    public ShowItem(ShowItemListener listener, Category show) {
        this.listener = listener;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

        this.category = show;

        this.isSubscribed.set(true);
        this.name.set(this.category.getName());
        this.icon.set(this.category.getSquareIcon());
        // The first notify state comes from what the repository has saved for this category.
        this.isNotify.set(ShowWatchRepository.isShowWatchSaved(this.category, true));
    }

    /**
     * Builds a placeholder with no listener, category or disposables; only isSubscribed is set, to
     * false.
     */
    public ShowItem() {
        this.isSubscribed.set(false);
    }
}
