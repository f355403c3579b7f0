/*
 * Captures what a programme reminder needs from a Media item at scheduling time, and later carries
 * the id of the WorkManager request once setJobId is called. The Media is not kept, only its
 * values, so the reminder can be parceled and stored on its own. jobId is held as text and
 * converted to and from UUID at the accessors.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.UUID;

import org.pritetix.model.entity.base.Media;

/**
 * A reminder for a scheduled programme: what the upcoming-programme notification shows, and the
 * id of the WorkManager request that posts it.
 */
public class ScheduledMedia implements Parcelable {

    private long id;
    private int type;
    private Date scheduledAt;
    private String title;
    private String description;
    private String image;
    /** Kept as text, which the stored copy (Kryo) holds without reflection into UUID. */
    private String jobId;

    /**
     * The type is 0 for audio and 1 for video; the time is the programme's start.
     */
    public ScheduledMedia(Media media) {
        this.id = media.getId();
        // Only isAudio decides, so any media that is not audio is stored as video.
        this.type = media.isAudio() ? Media.TYPE_AUDIO : Media.TYPE_VIDEO;
        this.scheduledAt = media.getPubDate();
        this.title = media.getTitle();
        this.description = media.getIntroduction();
        this.image = media.getImage();
    }

    protected ScheduledMedia(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        long time = in.readLong();
        // -1 is the marker writeToParcel uses for a missing date, turned back into null here.
        scheduledAt = time == -1 ? null : new Date(time);
        title = in.readString();
        description = in.readString();
        image = in.readString();
        // Null when setJobId was never called before parceling.
        jobId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        // Parcel has no nullable long, so -1 stands for no date.
        dest.writeLong(scheduledAt != null ? scheduledAt.getTime() : -1);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(jobId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isAudio() {
        return type == Media.TYPE_AUDIO;
    }

    public Date getScheduledAt() {
        return scheduledAt;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public UUID getJobId() {
        // Builds a new UUID from the stored text on each call; null stays null, and text that is
        // not a UUID makes UUID.fromString throw IllegalArgumentException.
        return jobId == null ? null : UUID.fromString(jobId);
    }

    public void setJobId(UUID jobId) {
        // Passing null clears the stored id.
        this.jobId = jobId == null ? null : jobId.toString();
    }

    public static final Parcelable.Creator<ScheduledMedia> CREATOR = new Parcelable.Creator<ScheduledMedia>() {
        @Override
        public ScheduledMedia createFromParcel(Parcel in) {
            return new ScheduledMedia(in);
        }

        @Override
        public ScheduledMedia[] newArray(int size) {
            return new ScheduledMedia[size];
        }
    };
}
