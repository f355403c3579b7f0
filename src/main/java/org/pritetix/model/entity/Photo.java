/*
 * Holds a gallery picture's id, title, URL and position, filled through setters or rebuilt from a
 * Parcel. order has only a setter and is read by ORDER_COMPARATOR to put photos in gallery order.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

/**
 * One picture of a photo gallery (an element of Gallery.photos), or an article image made into one.
 */
public class Photo implements Parcelable {

    /** Sorts photos by their position in the gallery. */
    public static final Comparator<Photo> ORDER_COMPARATOR = (a, b) -> Integer.compare(a.order, b.order);

    private int id;
    private String title;
    private String url;
    /**
     * Defaults to 0, so photos never given an order tie and keep their relative place under a
     * stable sort such as List.sort.
     */
    private int order;

    /**
     * Leaves id and order at 0 and the strings null until the setters run.
     */
    public Photo() {
    }

    /**
     * Reads in writeToParcel's order; order is included, so a parceled gallery still sorts the
     * same way.
     */
    protected Photo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        url = in.readString();
        order = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
