/*
 * Section-header view holder for a Category: create inflates the header binding and makes this
 * holder its view model, bind pushes the category and its selected flag into observable fields,
 * and onClick reports the category to the listener only while it is selected.
 */
package app.items;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.MyNewsSectionHeaderBinding;

import org.pritetix.model.entity.Category;

public class CategoryViewHolder extends RecyclerView.ViewHolder  {

    public final ObservableField<Category> category = new ObservableField<>();
    public final ObservableBoolean selected = new ObservableBoolean();

    private CategoryClickListener listener;

    /**
     * Private, so instances come only from create, which inflates the binding before it builds the
     * holder.
     */
    private CategoryViewHolder(MyNewsSectionHeaderBinding binding, CategoryClickListener listener) {
        super(binding.getRoot());
        this.listener = listener;
        // Setting this holder as the view model lets the layout read category and selected and
        // call onClick.
        binding.setViewModel(this);
    }

    public static CategoryViewHolder create(LayoutInflater inflater,
                                            ViewGroup parent,
                                            CategoryClickListener listener) {
        MyNewsSectionHeaderBinding binding = MyNewsSectionHeaderBinding.inflate(inflater, parent, false);
        return new CategoryViewHolder(binding, listener);
    }

    public void bind(Category category, boolean selected) {
        this.category.set(category);
        this.selected.set(selected);
    }

    public void onClick() {
        // A click on a header that is not selected is ignored, so only selected headers reach the
        // listener.
        if (this.selected.get()) {
            this.listener.onCategoryClicked(this.category.get());
        }
    }

    public interface CategoryClickListener {
        void onCategoryClicked(Category category);
    }

}
