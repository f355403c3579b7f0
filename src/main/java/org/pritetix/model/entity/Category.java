/*
 * Models a content category owned by a Service, with equality by id plus service so the same
 * numeric id from two services stays distinct in sets and maps. Instances come from the
 * no-argument constructor, the id/name/service constructor, the two home-section factories, or a
 * Parcel. setService returns this so a fetched list can be tagged with its service inside a stream
 * map step.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.AppContext;

/**
 * An article zone or an audio/video programme, as listed by the articlezones, audiozones and
 * videozones endpoints. Two ids are reserved for the home screen's own sections.
 */
public class Category implements Parcelable {

    private int id;
    private String name;
    private String description;
    private String icon;
    private String squareIcon;
    private boolean programPage;
    private Service service;

    public Category() {
    }

    public Category(int id, String name, Service service) {
        this.id = id;
        this.name = name;
        this.service = service;
    }

    /**
     * Order matches writeToParcel; programPage travels as one byte, where any nonzero value reads
     * as true, and service as a nested Parcelable that may be null.
     */
    protected Category(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        icon = in.readString();
        squareIcon = in.readString();
        programPage = in.readByte() != 0;
        service = in.readParcelable(Service.class.getClassLoader());
    }

    /** The home screen's breaking news section (id -1001, which ArticleModel.loadCategoryData tests). */
    public static Category createBreakingNews() {
        // Service is null, so this equals only another category with id -1001 and no service.
        return new Category(-1001, AppContext.getString(R.string.home_breaking_news), null);
    }

    /** The home screen's top stories section (id -1002). */
    public static Category createTopStories() {
        return new Category(-1002, AppContext.getString(R.string.home_top_stories), null);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getSquareIcon() {
        return squareIcon;
    }

    public boolean hasProgramPage() {
        return programPage;
    }

    public Service getService() {
        return service;
    }

    /**
     * Returns this so it can be used in a map step.
     */
    public Category setService(Service service) {
        // Changing the service changes equals and hashCode, so set it before the category is put
        // into a HashSet or used as a map key.
        this.service = service;
        return this;
    }

    public boolean isServiceSet() {
        return service != null;
    }

    /**
     * Same id within the same service (ids are only unique per service).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Category)) {
            return false;
        }
        Category other = (Category) o;
        // Objects.equals lets two service-less categories match on id alone; Service.equals itself
        // compares only service ids.
        return id == other.id && Objects.equals(service, other.service);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, as hashed collections require.
        return Objects.hash(id, service);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(icon);
        dest.writeString(squareIcon);
        dest.writeByte((byte) (programPage ? 1 : 0));
        // Written last so the Parcel constructor reads it last.
        dest.writeParcelable(service, flags);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
