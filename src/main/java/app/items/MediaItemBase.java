/*
 * Holds the observable state a schedule row's layout binds to, and keeps the row's reminder in
 * step with ScheduledMediaStore, WorkScheduler and the event bus. setDateAndDuration must run
 * before the time checks mean anything: until then start and end are null, and isOnAir, hasEnded
 * and isUpcoming all return false. onChange refreshes the live and alarm flags against the clock
 * whenever a reminder changes. A tap on the alarm looks up the stored reminder and toggles it. The
 * result then sets alarmActive, is posted as a reminder event and is passed to setSelected.
 */
package app.items;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.content.ScheduledMediaStore;

import errors.ErrorFormatter;

import events.ReminderEventFactory;

import io.reactivex.rxjava3.core.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.pritetix.misc.Optional;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.MediaNotifications;
import org.pritetix.utils.WorkScheduler;

/**
 * A row of the audio or video schedule: the media, its time slot (on air, ended or upcoming) and
 * its reminder alarm. Subclasses say what a tap plays and what a reminder change shows.
 */
public abstract class MediaItemBase {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> showTitle = new ObservableField<>();
    public final ObservableField<String> imageUrl = new ObservableField<>();
    /**
     * The time slot, e.g. "14:30 - 16:00".
     */
    public final ObservableField<String> time = new ObservableField<>();
    public final ObservableBoolean isAudio = new ObservableBoolean();
    public final ObservableBoolean isVideo = new ObservableBoolean();
    public final ObservableBoolean hasUrl = new ObservableBoolean();
    public final ObservableBoolean recent = new ObservableBoolean();
    public final ObservableBoolean isRead = new ObservableBoolean();
    /**
     * The last real row; it shows no divider.
     */
    public final ObservableBoolean isLast = new ObservableBoolean();
    /**
     * The row the player is on.
     */
    public final ObservableBoolean current = new ObservableBoolean();
    /**
     * On air now.
     */
    public final ObservableBoolean live = new ObservableBoolean();
    public final ObservableBoolean alarmActive = new ObservableBoolean();
    public final ObservableBoolean alarmVisible = new ObservableBoolean();
    public final ObservableField<Media> media = new ObservableField<>();

    private final Context context;
    private Date start;
    private Date end;

    protected MediaItemBase(Context context, Media media) {
        this.context = context;
        this.media.set(media);
        if (media != null) {
            // Only a non-null media reads its first reminder state; with null, alarmActive stays
            // false and onAlarmClicked does nothing.
            alarmActive.set(ScheduledMediaStore.hasScheduledMedia(media));
        }
    }

    protected void setDateAndDuration(Date start, long durationMillis) {
        this.start = start;
        // End is start plus the duration; for example, a 14:30 start with 5,400,000 ms ends at
        // 16:00.
        this.end = new Date(start.getTime() + durationMillis);
        // A new formatter is made on each call, using the default locale and the device's default
        // time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        time.set(String.format(Locale.getDefault(), "%s - %s", format.format(start), format.format(end)));
        // live and alarmVisible are snapshots of the current time; they change only when
        // setDateAndDuration or onChange runs again.
        live.set(isOnAir());
        alarmVisible.set(isUpcoming());
    }

    public boolean isOnAir() {
        long now = System.currentTimeMillis();
        // The slot is half-open: it is on air from start inclusive to end exclusive, so at exactly
        // end the row counts as ended, not live.
        return start != null && start.getTime() <= now && now < end.getTime();
    }

    public boolean hasEnded() {
        // True from end onward, matching the exclusive end used by isOnAir.
        return end != null && end.getTime() <= System.currentTimeMillis();
    }

    public boolean isUpcoming() {
        // Strictly before start; from start on, the row is on air and alarmVisible turns off.
        return start != null && System.currentTimeMillis() < start.getTime();
    }

    /**
     * A reminder of some media was set or cleared; this row takes it when the media is its own.
     */
    public void onChange(int mediaId, boolean reminderSet) {
        // The reminder state is taken only for this row's own media id, but every call re-checks
        // this row's slot against the clock.
        if (media.get() != null && media.get().getId() == mediaId) {
            alarmActive.set(reminderSet);
        }
        live.set(isOnAir());
        alarmVisible.set(isUpcoming());
    }

    public abstract void onItemClick();

    /**
     * Told the new reminder state after a tap on the alarm.
     */
    protected abstract void setSelected(boolean reminderSet);

    public void onAlarmClicked() {
        if (media.get() == null) {
            return;
        }
        // The lookup emits an Optional that is empty when no reminder is stored. The toggled state
        // flows on to onReminderToggled. Errors are only logged, which leaves alarmActive
        // unchanged.
        ScheduledMediaStore.getScheduledMedia(media.get().getId())
                .flatMap(this::toggleReminder)
                .subscribe(this::onReminderToggled, e -> Logger.log(ErrorFormatter.format(e)));
    }

    private Observable<Boolean> toggleReminder(Optional<ScheduledMedia> stored) {
        if (stored.isEmpty()) {
            // No reminder is stored: a job is scheduled and its id is kept on the reminder so it
            // can be cancelled later. Whatever the save emits is taken as the new reminder state.
            ScheduledMedia scheduled = new ScheduledMedia(media.get());
            scheduled.setJobId(WorkScheduler.scheduleMediaJob(context, scheduled));
            return ScheduledMediaStore.saveScheduledMedia(scheduled);
        }
        // A reminder is stored: its job and notification are cancelled before it is removed. The
        // store's answer is inverted, so a removal (true) gives reminderSet false, and a failed
        // removal (false) leaves the alarm shown as on.
        WorkScheduler.cancelJob(context, stored.get().getJobId());
        MediaNotifications.cancelNotification(MediaNotifications.timeSlot(stored.get()));
        // The store answers whether it removed the reminder.
        return ScheduledMediaStore.removeScheduledMedia(stored.get()).map(removed -> !removed);
    }

    private void onReminderToggled(Boolean reminderSet) {
        // alarmActive is set before setSelected runs, so the subclass sees the updated flag.
        alarmActive.set(reminderSet);
        // The event carries the media id and the new state to anything on the bus outside this
        // row.
        EventBus.getDefault().post(ReminderEventFactory.create(media.get().getId(), reminderSet));
        setSelected(reminderSet);
    }
}
