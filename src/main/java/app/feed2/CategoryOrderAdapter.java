/*
 * Shows an ordered list of category wrappers between a header row and a trailing empty row, and
 * lets the user reorder or remove them by drag and swipe. Adapter position p maps to list index p
 * - 1. ACTION_DOWN on a row's image view asks the CategoryOrderListener to start a drag. onMoved
 * and onSwiped then change the list in place, notify RecyclerView, and report each move to the
 * listener with the wrapper now at the target position.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemOrderCategoryBinding;
import app.reorder.ReorderListener;

import java.util.Collections;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ItemViewHolder;
import org.pritetix.model.entity.CategoryOrder.CategoryOrderWrapper;

public class CategoryOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ReorderListener {
    public interface CategoryOrderListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);

        void onOrderSelected(CategoryOrderWrapper order);

        void onOrderMoved(int from, int to, CategoryOrderWrapper order);
    }

    private List<CategoryOrderWrapper> categoryOrders;

    private CategoryOrderListener listener;

    public CategoryOrderAdapter(List<CategoryOrderWrapper> items, CategoryOrderListener listener) {
        this.categoryOrders = items;
        this.listener = listener;
    }

    /**
     * Returns false, so the touch is not consumed. Only a finger going down triggers onStartDrag;
     * moves and releases do not.
     */
    private boolean onItemTouch(final RecyclerView.ViewHolder holder, View view, MotionEvent motionEvent) {
        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
            listener.onStartDrag(holder);
        }
        return false;
    }

    /**
     * i is an adapter position, so the wrapper removed is at list index i - 1.
     */
    @Override
    public void onSwiped(int i) {
        categoryOrders.remove(i - 1);
        notifyItemRemoved(i);
    }

    @Override
    public void onMoved(int from, int to) {
        // adapter positions are shifted by one because of the header row
        if (to - 1 >= categoryOrders.size()) {
            // A target at or past the trailing empty row is ignored, leaving the list unchanged.
            return;
        }

        // Adjacent swaps carry the moved wrapper one slot at a time: from 1 to 3 swaps list
        // indices 0 and 1, then 1 and 2, so the wrapper at index 0 ends at index 2 and the two
        // after it shift up by one.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(categoryOrders, i - 1, i);
            }
        } else {
            // Moving up, from 3 to 1 swaps indices 2 and 1, then 1 and 0, so the wrapper at index
            // 2 ends at index 0.
            for (int i = from; i > to; i--) {
                Collections.swap(categoryOrders, i - 1, i - 2);
            }
        }

        // The list is already reordered here, so getOrderAt(to) returns the wrapper that was
        // moved.
        notifyItemMoved(from, to);
        listener.onOrderMoved(from, to, getOrderAt(to));
    }

    public CategoryOrderWrapper getOrderAt(int position) {
        // Positions past the last wrapper, such as the trailing empty row, give null.
        if (position - 1 >= categoryOrders.size()) return null;
        return categoryOrders.get(position - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and trailing rows carry no wrapper and get no touch listener.
        if (position <= 0 || position > categoryOrders.size()) return;

        CategoryOrderViewHolder viewHolder = (CategoryOrderViewHolder) holder;

        if (viewHolder != null) {
            viewHolder.bind(categoryOrders.get(position - 1));
            // Each bind replaces the touch listener left from the holder's previous row, so a drag
            // starts for the holder currently shown.
            viewHolder.imageView.setOnTouchListener((view, motionEvent) -> onItemTouch(holder, view, motionEvent));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.layout.item_order_category:
                return CategoryOrderViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
            case R.layout.item_empty:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_empty, parent, false));
            case R.layout.item_categories_order_header:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_categories_order_header, parent, false));
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // The wrappers plus the header and the trailing empty row.
        return categoryOrders.size() + 1 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.item_categories_order_header;
        } else if (position <= categoryOrders.size()) {
            return R.layout.item_order_category;
        } else {
            return R.layout.item_empty;
        }
    }

    public List<CategoryOrderWrapper> getOrders() {
        // Returns the adapter's own list, so moves and swipes made later show through it.
        return categoryOrders;
    }

    public static class CategoryOrderViewHolder extends RecyclerView.ViewHolder {
        private final ObservableField<CategoryOrderWrapper> wrapper = new ObservableField<>();

        public ObservableField<String> categoryName = new ObservableField<>();
        public ObservableField<String> regionName = new ObservableField<>();

        public final ImageView imageView;
        public CategoryOrderListener listener;

        CategoryOrderViewHolder(final ItemOrderCategoryBinding binding, CategoryOrderListener listener) {
            super(binding.getRoot());
            binding.setViewModel(this);
            this.imageView = binding.imageView;
            this.listener = listener;
        }

        /**
         * The names are filled only when the wrapper has a category; the region name comes from
         * that category's service.
         */
        private void bind(CategoryOrderWrapper wrapper) {
            this.wrapper.set(wrapper);
            if (wrapper.getCategory() != null) {
                categoryName.set(wrapper.getCategory().getName());
                regionName.set(wrapper.getCategory().getService().getRegionName());
            }
        }

        static CategoryOrderViewHolder create(LayoutInflater inflater, ViewGroup parent, CategoryOrderListener listener) {
            ItemOrderCategoryBinding binding = ItemOrderCategoryBinding.inflate(inflater, parent, false);
            return new CategoryOrderViewHolder(binding, listener);
        }

        /**
         * Reports the wrapper bound at the time of the tap.
         */
        public void onSelect() {
            listener.onOrderSelected(wrapper.get());
        }
    }
}
