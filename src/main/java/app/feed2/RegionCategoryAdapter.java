/*
 * Binds a flat list of category wrappers, one per row, with no header or trailing rows and a
 * single view type. Each row's toggle flips the wrapper's observable selection, records an
 * analytics event for the new state and reports it through the SelectCategoriesListener.
 * SelectCategoriesAdapter builds one of these for each region row and passes its own listener
 * down.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CategoryItemBinding;

import java.util.List;

import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class RegionCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CategoryItemWrapper> items;

    private SelectCategoriesAdapter.SelectCategoriesListener listener;

    public RegionCategoryAdapter(List<CategoryItemWrapper> items, SelectCategoriesAdapter.SelectCategoriesListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RegionCategoryViewHolder) holder).bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row kind exists, so viewType is not consulted.
        return RegionCategoryViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
    }

    public static class RegionCategoryViewHolder extends RecyclerView.ViewHolder {
        public final ObservableField<CategoryItemWrapper> item = new ObservableField<>();

        private SelectCategoriesAdapter.SelectCategoriesListener listener;

        RegionCategoryViewHolder(CategoryItemBinding binding, SelectCategoriesAdapter.SelectCategoriesListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            binding.setViewModel(this);
        }

        static RegionCategoryViewHolder create(LayoutInflater inflater, ViewGroup parent, SelectCategoriesAdapter.SelectCategoriesListener listener) {
            CategoryItemBinding binding = CategoryItemBinding.inflate(inflater, parent, false);
            return new RegionCategoryViewHolder(binding, listener);
        }

        public void onToggleSelected() {
            CategoryItemWrapper wrapper = this.item.get();
            // The flag is flipped before the branch, so the tracking call and the callback
            // describe the state after the tap.
            wrapper.isSelected.set(!wrapper.isSelected.get());

            if (wrapper.isSelected.get()) {
                // The analytics event is recorded before the listener runs, for adding and for
                // removing alike.
                AnalyticsHelper.trackAddCategories(item.get().category.get());
                listener.onCategorySelected(item.get().category.get());
            } else {
                AnalyticsHelper.trackRemoveCategories(item.get().category.get());
                listener.onCategoryDeselected(item.get().category.get());
            }
        }

        public void bind(CategoryItemWrapper wrapper) {
            // Stores the wrapper from the list this adapter was built with, so toggles change that
            // list's wrapper directly.
            this.item.set(wrapper);
        }
    }
}
