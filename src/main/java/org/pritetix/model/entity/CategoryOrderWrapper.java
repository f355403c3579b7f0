/*
 * Parcelable, data-binding-observable pairing of a category and its sort order, so it can be
 * passed between Android components. The no-argument and category-only constructors leave order at
 * 0, and the no-argument one also leaves category null.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

public class CategoryOrderWrapper extends BaseObservable implements Parcelable {

    private Category category;
    private int order;

    public CategoryOrderWrapper() {
    }

    public CategoryOrderWrapper(Category category) {
        this.category = category;
    }

    public CategoryOrderWrapper(Category category, int order) {
        this.category = category;
        this.order = order;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.category, flags);
        dest.writeInt(this.order);
    }

    /**
     * Must read category and then order, matching `writeToParcel`; changing one side's order
     * without the other breaks unparceling.
     */
    protected CategoryOrderWrapper(Parcel in) {
        this.category = in.readParcelable(Category.class.getClassLoader());
        this.order = in.readInt();
    }

    public static final Parcelable.Creator<CategoryOrderWrapper> CREATOR = new Parcelable.Creator<CategoryOrderWrapper>() {
        @Override
        public CategoryOrderWrapper createFromParcel(Parcel source) {
            return new CategoryOrderWrapper(source);
        }

        @Override
        public CategoryOrderWrapper[] newArray(int size) {
            return new CategoryOrderWrapper[size];
        }
    };

    public Category getCategory() {
        return category;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
