/*
 * Row model for a category. A tap opens the category, news opens only after a check that the
 * category has video clips, and a toggle changes a show-watch subscription with optimistic UI. A
 * toggle flips isNotify at once and starts the ShowWatchRepository add or remove stream. A true
 * result then posts an EpisodeCheckEvent, and an error reverts the flag. isLoading blocks further
 * toggles until one of those callbacks runs.
 */
package app.items;

import app.content.ShowWatchRepository;

import errors.ErrorFormatter;

import events.EpisodeCheckEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import logging.Logger;

import org.pritetix.ctvideo.R;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.analytics.AnalyticsHelper;

import io.reactivex.rxjava3.core.Observable;

public class CategoryItem extends BaseShowItem {
    private Category category;
    private CategoryActions actions;
    private io.reactivex.rxjava3.disposables.CompositeDisposable subscriptions;
    private boolean isLoading;

    /**
     * Leaves actions, category and the subscription container null, so only the base-class state
     * is usable.
     */
    public CategoryItem() {
        super();
        isSubscribed.set(false);
    }

    public CategoryItem(CategoryActions actions, Category category) {
        this.actions = actions;
        subscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        this.category = category;
        isSubscribed.set(false);
        name.set(category.getName());
        icon.set(category.getIcon());
        // The initial notify flag comes from whether a show watch is already saved for this
        // category.
        isNotify.set(ShowWatchRepository.isShowWatchSaved(this.category, false));
    }

    private static void logError(Throwable t) throws Throwable {
        Logger.error(ErrorFormatter.format(t));
    }

    private void onNewsList(List list) throws Throwable {
        // A non-empty clip list opens the news screen; an empty one only shows the empty-title
        // message.
        if (!list.isEmpty()) {
            actions.openNews(category);
        } else {
            toast(R.string.empty_title);
        }
    }

    @Override
    public void onItemClick() {
        actions.openCategory(category);
    }

    @Override
    public void bindData() {
        subscriptions.add(MediaRepository.loadVideoClips(category.getId())
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::onNewsList, CategoryItem::logError));
    }

    @Override
    public void onToggle() {
        // Ignores taps while an add or remove is still pending.
        if (isLoading) return;
        isLoading = true;
        int message;
        if (isNotify.get()) {
            isNotify.set(false);
            message = R.string.action_show_news_unchecked;
        } else {
            isNotify.set(true);
            message = R.string.action_show_news_checked;
            AnalyticsHelper.trackSubscribeCategory(category, "video");
        }

        updateSubscription(isNotify.get());

        toast(message);
    }

    private void updateSubscription(boolean subscribe) {
        Observable<Boolean> stream = subscribe
                ? ShowWatchRepository.loadShowWatch(category, false)
                : ShowWatchRepository.removeShowWatch(category, false);
        stream.compose(SchedulerProvider.schedulersTransformer())
                .subscribe(r -> onSubscriptionUpdated(subscribe, r),
                        this::onSubscriptionError);
    }

    private void onSubscriptionUpdated(boolean subscribe, Boolean result) throws Throwable {
        // A false result clears the loading guard without posting an event, and the optimistic
        // flag stays as set.
        if (result) {
            EventBus.getDefault().post(EpisodeCheckEvent.create(category, false, subscribe));
        }

        isLoading = false;
    }

    private void onSubscriptionError(Throwable error) throws Throwable {
        // Reverting restores the value from before the toggle, for example true after a failed
        // unsubscribe.
        isNotify.set(!isNotify.get());
        Logger.error(error);
        isLoading = false;
    }

    private void toast(int message) {
        actions.showMessage(message);
    }

    public void onCategoryUpdated(int id, boolean isAdd) {
        // Applies an outside change only when the id matches this category, e.g. id 7 updates only
        // the item for category 7.
        if (this.category != null && this.category.getId() == id) {
            isNotify.set(isAdd);
        }
    }

    public interface CategoryActions {
        void openCategory(Category category);

        void showMessage(int id);

        void openNews(Category category);
    }
}
