/*
 * Holds the article fields shown on a watch (ID, title, category title, publication date,
 * introduction and image) and moves them across process boundaries as a Parcelable. writeToParcel
 * writes the five strings and then the bitmap in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package org.pritetix.wear;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * This model defines article for the wear.
 */
public class WearArticle implements Parcelable {


    /**
     * Exposed through getId and setId; the ID is kept as a string, not a number.
     */
    private String ids;
    private String title;
    private String categoryTitle;
    private String pubDate;
    private String introduction;
    private Bitmap image;

    /**
     * Empty constructor.
     */
    public WearArticle() {
    }

    /**
     * The reading order must match writeToParcel exactly: ids, title, categoryTitle, pubDate,
     * introduction, then image. Swapping two reads would put values into the wrong fields.
     */
    public WearArticle(Parcel in) {
        ids = in.readString();
        title = in.readString();
        categoryTitle = in.readString();
        pubDate = in.readString();
        introduction = in.readString();
        // Bitmap's class loader lets the Parcel recreate the Bitmap. A null image written by
        // writeParcelable comes back as null.
        image = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getId() {
        return ids;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setter.
     *
     * @param categoryTitle - String.
     */
    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    /**
     * Setter.
     *
     * @param id - String.
     */
    public void setId(String id) {
        this.ids = id;
    }

    /**
     * Setter.
     *
     * @param image - Bitmap.
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * Setter.
     *
     * @param introduction - String.
     */
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Setter.
     *
     * @param pubDate - String.
     */
    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    /**
     * Setter.
     *
     * @param title - String
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ids);
        parcel.writeString(title);
        parcel.writeString(categoryTitle);
        parcel.writeString(pubDate);
        parcel.writeString(introduction);
        parcel.writeParcelable(image, i);
    }

    /**
     * Android looks up this static CREATOR field by name to unmarshal WearArticle instances and
     * arrays of them.
     */
    public static final Creator<WearArticle> CREATOR = new Creator<WearArticle>() {
        @Override
        public WearArticle createFromParcel(Parcel in) {
            return new WearArticle(in);
        }

        @Override
        public WearArticle[] newArray(int size) {
            return new WearArticle[size];
        }
    };
}
