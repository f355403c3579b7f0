/*
 * Adds a frame width and height to the shared Media fields and reports itself as a video that is
 * never live. In a parcel the Media part goes first and the two ints follow, and writeToParcel and
 * the parcel constructor must keep that same order.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Date;

import org.pritetix.model.entity.base.Media;

/**
 * Video media item (clip, newscast or episode); carries the frame size on top of the Media fields.
 */
public class Video extends Media {

    private int width;
    private int height;

    public Video() {
    }

    /**
     * Copies the Media fields through the parent copy constructor, then the frame size.
     */
    public Video(Video video) {
        super(video);
        this.width = video.width;
        this.height = video.height;
    }

    /**
     * Leaves width and height at zero, so isSquared returns false for objects built this way.
     */
    protected Video(int id, int serviceId, String title, String introduction, String url, Date pubDate, int showId, String showTitle, String image, int duration, int tubeId, File offlineFile) {
        super(id, serviceId, title, introduction, url, pubDate, showId, showTitle, image, duration, tubeId, offlineFile);
    }

    protected Video(Parcel in) {
        super(in);
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int getMediaType() {
        return TYPE_VIDEO;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A video of known size whose width equals its height.
     */
    public boolean isSquared() {
        // The width check rules out the unknown size 0 by 0. For example, 720 by 720 is squared,
        // while 0 by 0 and 1280 by 720 are not.
        return width > 0 && width == height;
    }

    @Override
    public String toString() {
        return "Video: " + super.toString();
    }

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
