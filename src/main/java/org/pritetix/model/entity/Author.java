/*
 * Holds one article author, rebuilt from a Parcel through CREATOR and written back by
 * writeToParcel; there is no other public constructor and no setter, so instances come only from
 * parceling. The has* checks treat null and empty text alike, so a view can hide a part whenever
 * its value is missing.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The author of an article (an element of its authors list): name, e-mail, HTML bio, and an
 * avatar and social links whose presence decides which parts of the author card show.
 */
public class Author implements Parcelable {

    private int id;
    private String name;
    private String email;
    private String description;
    private String image;
    private String twitter;
    private String facebook;

    /**
     * Reads in exactly the order writeToParcel writes; adding a field means adding it at the same
     * position in both, or every later field reads shifted.
     */
    protected Author(Parcel in) {
        id = in.readInt();
        name = in.readString();
        email = in.readString();
        description = in.readString();
        image = in.readString();
        twitter = in.readString();
        facebook = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(twitter);
        dest.writeString(facebook);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    /**
     * image has no getter, so callers learn only whether an avatar exists.
     */
    public boolean hasAvatar() {
        return image != null && !image.isEmpty();
    }

    public boolean hasDescription() {
        return description != null && !description.isEmpty();
    }

    public boolean hasSocial() {
        // True when either link is present, so an author with only a Facebook link still counts as
        // having social links.
        return (twitter != null && !twitter.isEmpty()) || (facebook != null && !facebook.isEmpty());
    }

    public boolean hasEmail() {
        return email != null && !email.isEmpty();
    }

    public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
