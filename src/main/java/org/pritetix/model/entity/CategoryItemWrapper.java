/*
 * Wraps a Category and its selection in observable fields for data binding, so a bound row redraws
 * when either changes.
 */
package org.pritetix.model.entity;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import java.util.Objects;

/**
 * A category row of the category pickers with its selection state. Equal when the categories are.
 */
public class CategoryItemWrapper extends BaseObservable {

    public final ObservableField<Category> category = new ObservableField<>();
    public final ObservableBoolean isSelected = new ObservableBoolean();

    public CategoryItemWrapper(Category category) {
        this.category.set(category);
    }

    @Override
    public boolean equals(Object o) {
        // isSelected is ignored, so a selected and an unselected row for the same category are
        // equal; the current category is read each time, so replacing it after the wrapper enters
        // a set changes its hash.
        return o instanceof CategoryItemWrapper
                && Objects.equals(category.get(), ((CategoryItemWrapper) o).category.get());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(category.get());
    }
}
