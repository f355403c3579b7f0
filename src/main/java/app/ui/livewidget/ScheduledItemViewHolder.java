package app.ui.livewidget;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.content.ScheduledMediaStore;
import org.greenrobot.eventbus.EventBus;

import errors.ErrorFormatter;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.Optional;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.MediaNotifications;
import org.pritetix.utils.TimeFormatter;
import org.pritetix.utils.WorkScheduler;
import org.pritetix.utils.analytics.AnalyticsHelper;

import events.ReminderEventFactory;

import logging.Logger;

/**
 * Shows one scheduled media row of the live widget and lets the user set or clear a reminder for
 * it. bind copies the media into observable fields for the layout, keeps the media and category
 * for later actions, and reads the current reminder state from ScheduledMediaStore. toggleReminder
 * looks up the stored entry, applyReminderChange schedules or cancels the reminder work, its
 * notification and the stored entry, and onReminderResult publishes the resulting state to
 * reminderSet, the EventBus and the listener. showMenu and toggleReminder use the media and
 * category from the most recent bind, and toggleReminder returns early when none is bound.
 */
public abstract class ScheduledItemViewHolder extends RecyclerView.ViewHolder {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> image = new ObservableField<>();
    public final ObservableField<Long> pubDateTimestamp = new ObservableField<>();
    public final ObservableBoolean showHeader = new ObservableBoolean();

    /**
     * Drives which reminder menu entry showMenu keeps, and is updated both by bind and by every
     * toggle result.
     */
    public final ObservableBoolean reminderSet = new ObservableBoolean();
    public final ObservableField<String> timeRange = new ObservableField<>();
    /**
     * Null until the first bind; replaced by each later bind.
     */
    private Media media;
    private Category category;
    private LiveWidgetAdapter.OnItemActionListener listener;

    public ScheduledItemViewHolder(View itemView, LiveWidgetAdapter.OnItemActionListener listener) {
        super(itemView);
        this.listener = listener;
    }

    /**
     * Used to turn the result of removing a stored entry into the new reminder state.
     */
    private static Boolean negate(final Boolean value) throws Throwable {
        return !value;
    }
    private static void logError(final Throwable e) throws Throwable {
        Logger.log(ErrorFormatter.format(e));
    }

    /**
     * True only when the media has a publication date more than 300000 ms (5 minutes) from now and
     * TimeFormatter.isRecent is false for it; an item starting in 4 minutes therefore cannot get a
     * reminder.
     */
    private boolean canSetReminder(@Nullable Media media) {
        return media != null && (media.getPubDate() != null && media.getPubDate().after(new Date(System.currentTimeMillis() + 300000L /* 5 minutes */)) && !TimeFormatter.isRecent(media));
    }

    /**
     * The set and remove entries both call toggleReminder, which decides from the stored entry
     * whether to add or cancel; every click is reported as handled.
     */
    private boolean onMenuItemClick(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_live_widget_scheduled_item_info:
                if (category != null && category.hasProgramPage()) {
                    // media is non-null here because category and media are assigned together in
                    // bind.
                    listener.onProgramInfoRequested(category, media.isAudio());
                }
                break;
            case R.id.menu_live_widget_scheduled_item_set_reminder:
            case R.id.menu_live_widget_scheduled_item_remove_reminder:
                toggleReminder();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Chooses by the lookup result: no stored entry and the media qualifies means schedule and
     * save a new reminder, no stored entry otherwise emits false, and an existing entry is
     * cancelled and removed.
     */
    private ObservableSource<Boolean> applyReminderChange(final Optional<ScheduledMedia> mediaOptional) throws Throwable {
        Observable<Boolean> resultStream;
        if (mediaOptional.isEmpty() && canSetReminder(media)) {
            AnalyticsHelper.trackMediaReminder(media);

            final ScheduledMedia newScheduledMedia = new ScheduledMedia(media);

            // try to schedule work
            try {
                // add to scheduler
                newScheduledMedia.setJobId(WorkScheduler.scheduleMediaJob(itemView.getContext(), newScheduledMedia));
                // The job id is set before saving so the stored entry carries what is later passed
                // to WorkScheduler.cancelJob.
                resultStream = ScheduledMediaStore.saveScheduledMedia(newScheduledMedia);
            } catch (IllegalStateException e) {
                // print error
                Logger.logException(e, "Cannot create alarm for media %s", newScheduledMedia.getId());
                // When scheduling throws IllegalStateException nothing is saved, and false is
                // emitted so the row shows no reminder.
                resultStream = Observable.just(false);
            }
        } else if (mediaOptional.isEmpty()) {
            // there is no scheduled item to be canceled
            resultStream = Observable.just(false);
        } else {
            // Cancels the scheduled work and the notification for the stored entry's time slot
            // before the entry itself is removed from the store.
            AnalyticsHelper.trackMediaReminderCancel(media);
            WorkScheduler.cancelJob(itemView.getContext(), mediaOptional.get().getJobId());
            MediaNotifications.cancelNotification(MediaNotifications.timeSlot(mediaOptional.get()));
            // Emits the inverse of removeScheduledMedia for the stored item, and that value
            // becomes reminderSet.
            resultStream = ScheduledMediaStore.removeScheduledMedia(mediaOptional.get()).map(ScheduledItemViewHolder::negate);
        }
        return resultStream;
    }

    /**
     * Runs for each value the reminder chain emits, keeping the row, EventBus subscribers and the
     * listener in step with the same state.
     */
    private void onReminderResult(Boolean reminderOn) throws Throwable {
        reminderSet.set(reminderOn);
        EventBus.getDefault().post(ReminderEventFactory.create(media.getId(), reminderOn));
        listener.onReminderChanged(reminderOn);
    }

    // region Bindings
    private void bindTimeRange(final Date startTime, final long duration) {
        // in a live widget, we only want times
        final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Both ends use HH:mm in the default locale, so the row shows times without dates.
        final String formattedStartTime = dateFormat.format(startTime);
        // Example: a start of 14:30 and 5400000 ms gives "14:30 - 16:00"; a range past midnight
        // shows the end as an earlier clock time, such as "23:30 - 00:30".
        final String formattedEndTime = dateFormat.format(new Date(startTime.getTime() + duration));
        timeRange.set(String.format(Locale.getDefault(), "%s - %s", formattedStartTime, formattedEndTime));
    }

    /**
     * The media's publication date must be non-null, because bindTimeRange dereferences it.
     */
    public void bind(Media media, @Nullable Category category, boolean showHeader) {
        title.set(media.getTitle());
        pubDateTimestamp.set(media.getPubDateTimestamp());
        image.set(media.getImage());
        this.showHeader.set(showHeader);
        this.media = media;
        this.category = category;
        // Read from the store at bind time, so a reminder set earlier still shows after the row is
        // recycled.
        this.reminderSet.set(ScheduledMediaStore.hasScheduledMedia(media));
        // getDuration is multiplied by 1000 because bindTimeRange adds its duration to a
        // millisecond timestamp, so 5400 becomes 5400000 ms.
        bindTimeRange(media.getPubDate(), media.getDuration() * 1000);
    }
    // endregion

    // region Actions
    public void showMenu() {
        // The popup is anchored to the row's item_media_image view.
        final PopupMenu popupMenu = new PopupMenu(itemView.getContext(), itemView.findViewById(R.id.item_media_image));
        popupMenu.getMenuInflater().inflate(R.menu.menu_live_widget_scheduled_item, popupMenu.getMenu());
        // hide unnecessary items
        if (category == null || !category.hasProgramPage()) {
            popupMenu.getMenu().removeItem(R.id.menu_live_widget_scheduled_item_info);
        }
        // Only one of the set and remove entries survives, matching the current state; the set
        // entry is also dropped when canSetReminder fails.
        if (reminderSet.get()) {
            popupMenu.getMenu().removeItem(R.id.menu_live_widget_scheduled_item_set_reminder);
        } else {
            popupMenu.getMenu().removeItem(R.id.menu_live_widget_scheduled_item_remove_reminder);
            // remove this too if a reminder cannot be set
            if (!canSetReminder(media)) {
                popupMenu.getMenu().removeItem(R.id.menu_live_widget_scheduled_item_set_reminder);
            }
        }
        // do not show menu if there are no items
        if (popupMenu.getMenu().size() == 0) {
            return;
        }
        popupMenu.setOnMenuItemClickListener(this::onMenuItemClick);
        popupMenu.show();
    }

    public void toggleReminder() {
        if (media == null) {
            return;
        }

        // The lookup by id decides the action; any error from the lookup, the change or the store
        // is only logged, and reminderSet stays as it was.
        ScheduledMediaStore.getScheduledMedia(media.getId())
                .flatMap(this::applyReminderChange)
                .subscribe(this::onReminderResult, ScheduledItemViewHolder::logError);
    }
    // endregion
}
