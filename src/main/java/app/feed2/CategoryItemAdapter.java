/*
 * Lists selectable categories between a fixed header row at position 0 and a fixed empty row at
 * the end, so adapter position p maps to list index p - 1. Only the middle rows bind data, each
 * through CategoryItemViewHolder. That holder's toggle flips the wrapper's observable selection
 * and reports the new state to the CategoryItemListener that all rows share.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemFirstStartCategoryBinding;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ItemViewHolder;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;

public class CategoryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface CategoryItemListener {
        void onCategorySelected(Category category);

        void onCategoryDeselected(Category category);
    }

    private List<CategoryItemWrapper> items;

    private CategoryItemListener listener;

    public CategoryItemAdapter(List<CategoryItemWrapper> items, CategoryItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips the header at 0 and the trailing row; with 3 items only positions 1 to 3 reach the
        // bind below.
        if (position <= 0 || position > items.size()) return;

        ((CategoryItemViewHolder) holder).bind(items.get(position - 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.layout.item_first_start_category:
                return CategoryItemViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
            case R.layout.item_empty_categories_select:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_empty_categories_select, parent, false));
            case R.layout.item_select_categories_first_start_header:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_select_categories_first_start_header, parent, false));
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // The item count plus the header and the trailing empty row: 3 items give 5 positions.
        return items.size() + 1 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, 0 is the header, 1 to 3 are categories and 4 is the empty row.
        if (position == 0) {
            return R.layout.item_select_categories_first_start_header;
        } else if (position <= items.size()) {
            return R.layout.item_first_start_category;
        } else {
            return R.layout.item_empty_categories_select;
        }
    }

    /**
     * Replaces the list reference only; no change notification is sent from here.
     */
    public void setItems(List<CategoryItemWrapper> items) {
        this.items = items;
    }

    /**
     * Holds the wrapper bound to one row and serves as that row layout's view model.
     */
    public static class CategoryItemViewHolder extends RecyclerView.ViewHolder {
        public final ObservableField<CategoryItemWrapper> item = new ObservableField<>();

        private CategoryItemListener listener;

        CategoryItemViewHolder(ItemFirstStartCategoryBinding binding, CategoryItemListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            binding.setViewModel(this);
        }

        static CategoryItemViewHolder create(LayoutInflater inflater, ViewGroup parent, CategoryItemListener listener) {
            ItemFirstStartCategoryBinding binding = ItemFirstStartCategoryBinding.inflate(inflater, parent, false);
            return new CategoryItemViewHolder(binding, listener);
        }

        /**
         * The wrapper's flag is flipped first, so the branch reports the state after the tap: a
         * deselected row becomes selected and fires onCategorySelected.
         */
        public void onToggleSelected() {
            CategoryItemWrapper wrapper = this.item.get();
            wrapper.isSelected.set(!wrapper.isSelected.get());

            if (wrapper.isSelected.get()) {
                listener.onCategorySelected(item.get().category.get());
            } else {
                listener.onCategoryDeselected(item.get().category.get());
            }
        }

        public void bind(CategoryItemWrapper wrapper) {
            // The wrapper itself is stored, so selection changes made here show in the adapter's
            // list.
            this.item.set(wrapper);
        }
    }
}
