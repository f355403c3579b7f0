/*
 * Models a photo gallery that has an id, title, introduction, publication date, a list of photos
 * and a local offline file, and passes it between Android components as a Parcelable. Galleries
 * are equal, and hash alike, when their ids match. The photo list is created on first access if
 * missing. Only id, title, introduction, date and photos go into the Parcel; the offline file is
 * set and read locally.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Gallery implements Parcelable {

    private int id;

    private String title;

    private String introduction;

    private Date pubDate;

    private List<Photo> photos;

    private File mOfflineFile;

    public Gallery(){}

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Gallery) {
            return this.id == ((Gallery) obj).id;
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Never returns null: a missing list is replaced by an empty ArrayList that is stored, so
     * items a caller adds to it stay on the gallery.
     */
    public List<Photo> getPhotos() {
        if (photos == null) {
            photos = new ArrayList<>();
        }
        return photos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.introduction);
        // A null date is written as Long.MIN_VALUE, and the Parcel constructor turns that value
        // back into null.
        dest.writeLong(this.pubDate != null ? this.pubDate.getTime() : Long.MIN_VALUE);
        // A null photo list is written as a null marker and comes back as null, not as an empty
        // list.
        dest.writeTypedList(this.photos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the write order: id, title, introduction, the date as milliseconds, then photos;
     * mOfflineFile is not restored and stays null.
     */
    protected Gallery(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.introduction = in.readString();
        long tmpPubDate = in.readLong();
        this.pubDate = tmpPubDate == Long.MIN_VALUE ? null : new Date(tmpPubDate);
        this.photos = in.createTypedArrayList(Photo.CREATOR);
    }

    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {

        @Override
        public Gallery createFromParcel(Parcel source) {
            return new Gallery(source);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    public int getId() {
        return this.id;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public File getOfflineFile() {
        return mOfflineFile;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public String getTitle() {
        return this.title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * The offline file is kept only in memory; it is not part of the Parcel.
     */
    public void setOfflineFile(File file) {
        mOfflineFile = file;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void setPubDate(Date pubDate) {
        this.pubDate = pubDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
