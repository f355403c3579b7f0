/*
 * Pairs a Media with a playback progress fraction and the time it was last viewed, and carries all
 * three through a Parcel.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.pritetix.model.entity.base.Media;

public class MediaProgressWrapper implements Parcelable {
    private Media media;
    private Float progress;
    private Date lastViewed;

    public MediaProgressWrapper(Media media, Float progress, Date lastViewed) {
        this.media = media;
        this.progress = progress;
        this.lastViewed = lastViewed;
    }

    /**
     * Equality compares progress and media only; lastViewed is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MediaProgressWrapper) {
            MediaProgressWrapper mpw = (MediaProgressWrapper) obj;
            return getProgress().equals(mpw.getProgress()) && getMedia().equals(mpw.getMedia());
        } else
            return super.equals(obj);
    }

    public static final Creator<MediaProgressWrapper> CREATOR = new Creator<MediaProgressWrapper>() {
        @Override
        public MediaProgressWrapper createFromParcel(Parcel in) {
            return new MediaProgressWrapper(in);
        }

        @Override
        public MediaProgressWrapper[] newArray(int size) {
            return new MediaProgressWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.media, flags);
        dest.writeValue(this.progress);
        // A missing date is written as -1, and the Parcel constructor turns -1 back into null.
        // Media, progress and date are read back in this write order.
        dest.writeLong(this.lastViewed != null ? this.lastViewed.getTime() : -1);
    }

    protected MediaProgressWrapper(Parcel in) {
        this.media = in.readParcelable(Media.class.getClassLoader());
        // readValue pairs with writeValue, so a null progress survives the round trip.
        this.progress = (Float) in.readValue(Float.class.getClassLoader());

        long tmpLastViewed = in.readLong();
        this.lastViewed = tmpLastViewed == -1 ? null : new Date(tmpLastViewed);
    }

    public Date getLastViewed() {
        return lastViewed;
    }

    public Media getMedia() {
        return media;
    }

    public Float getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        // Progress is a fraction shown as a whole percent; for example, 0.456 appends " (46%)".
        return getMedia().toString() + String.format(" (%.0f%%)", getProgress() * 100f);
    }
}
