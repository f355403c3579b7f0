/*
 * Keeps categories in a user-defined order as wrappers sorted by their order number. The
 * constructor sorts the supplied list, new categories are appended with the next number, and
 * `getCategoryOrder` looks up a category's number for sorting elsewhere. Sorting first and
 * appending with last+1 keeps the highest number at the end of the list, which `genHighestIndex`
 * reads.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import java.util.Collections;
import java.util.List;

public class CategoryOrder {

    private List<CategoryOrderWrapper> mCategoryOrderWrappers;

    public CategoryOrder(List<CategoryOrderWrapper> categoryOrderWrappers) {
        // Sorts the caller's list ascending by order and stores it without copying, so the caller
        // sees both the sorted order and later additions.
        Collections.sort(categoryOrderWrappers, (l1, l2) -> l1.getOrder() - l2.getOrder());
        mCategoryOrderWrappers = categoryOrderWrappers;
    }

    /**
     * Categories already present, compared by equals, are skipped; each new one gets the last
     * order + 1, e.g. with orders 1, 2, 5 the next two get 6 and 7. A category repeated in the
     * argument is added once, because the first addition is found on the later pass.
     */
    public void addSelectedCategories(List<Category> categories) {
        for (Category c : categories) {
            boolean found = false;
            for (CategoryOrderWrapper o : mCategoryOrderWrappers) {
                if (o.getCategory().equals(c)) {
                    found = true;
                }
            }
            if (!found)
                mCategoryOrderWrappers.add(new CategoryOrderWrapper(c, genHighestIndex() + 1));
        }
    }

    public int getCategoryOrder(Category category) {
        for (CategoryOrderWrapper c : mCategoryOrderWrappers) {
            if (c.getCategory().equals(category)) {
                return c.getOrder();
            }
        }
        // Unknown categories get Integer.MAX_VALUE, so they compare after every stored order.
        return Integer.MAX_VALUE;
    }

    private int genHighestIndex() {
        // Returns 0 for an empty list, so the first appended category gets order 1.
        int max = (mCategoryOrderWrappers != null && !mCategoryOrderWrappers.isEmpty())
                ? mCategoryOrderWrappers.get(mCategoryOrderWrappers.size() - 1).getOrder()
                : 0;
        return max;
    }

    /**
     * Parcelable copy nested here; inside CategoryOrder this name refers to it rather than the
     * top-level CategoryOrderWrapper, and its equals compares categories only.
     */
    public static class CategoryOrderWrapper extends BaseObservable implements Parcelable {
        private Category category;
        private int order;

        public CategoryOrderWrapper(Category category, int order) {
            this.category = category;
            this.order = order;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof CategoryOrderWrapper) {
                return getCategory().equals(((CategoryOrderWrapper) o).getCategory());
            }
            return super.equals(o);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.category, flags);
            dest.writeInt(this.order);
        }

        /**
         * Reads the fields in the order `writeToParcel` wrote them: category, then order.
         */
        protected CategoryOrderWrapper(Parcel in) {
            this.category = in.readParcelable(Category.class.getClassLoader());
            this.order = in.readInt();
        }

        public static final Parcelable.Creator<CategoryOrderWrapper> CREATOR =
                new Parcelable.Creator<CategoryOrderWrapper>() {
                    @Override
                    public CategoryOrderWrapper createFromParcel(Parcel source) {
                        return new CategoryOrderWrapper(source);
                    }

                    @Override
                    public CategoryOrderWrapper[] newArray(int size) {
                        return new CategoryOrderWrapper[size];
                    }
                };

        /**
         * Converts the top-level wrapper into this nested one, keeping its category and order.
         */
        public CategoryOrderWrapper(org.pritetix.model.entity.CategoryOrderWrapper categoryOrderWrapper) {
            this.category = categoryOrderWrapper.getCategory();
            this.order = categoryOrderWrapper.getOrder();
        }

        @Override
        public int describeContents() {
            return 0;
        }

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

}
