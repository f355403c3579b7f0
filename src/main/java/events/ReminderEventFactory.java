/*
 * Immutable bus message holding a media id and whether its reminder is now set; create is the only
 * way to build one.
 */
package events;

/**
 * Posted on the event bus when the reminder of a scheduled media is set or cleared, so the
 * schedule rows showing it update their alarm state.
 */
public class ReminderEventFactory {
    private final int mediaId;
    private final boolean reminderSet;

    private ReminderEventFactory(int mediaId, boolean reminderSet) {
        this.mediaId = mediaId;
        this.reminderSet = reminderSet;
    }

    /**
     * ScheduledMedia keeps the media's int id in a long, so both kinds of id come here.
     */
    public static ReminderEventFactory create(long mediaId, boolean reminderSet) {
        // The narrowing cast keeps only the low 32 bits, so ids outside the int range change
        // value.
        return new ReminderEventFactory((int) mediaId, reminderSet);
    }

    public int getMediaId() {
        return mediaId;
    }

    public boolean isReminderSet() {
        return reminderSet;
    }
}
