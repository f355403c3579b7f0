/*
 * One view-holder type behind three header layouts: create, createSimple and createWithCheck each
 * inflate a different binding, build the holder and set it as that binding's view model. The
 * layout then reads the observable text, category, selected and visible fields. bindText and
 * bindCategory fill the content, and the two click handlers forward to the ListItemListener only
 * while selected is true.
 */
package app.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemSectionHeaderDarkBinding;
import app.databinding.LiveSectionHeaderBinding;
import app.databinding.SectionHeaderBinding2;

import org.pritetix.model.entity.Category;

public class ListItemViewHolder extends RecyclerView.ViewHolder {

    public final ObservableField<Category> category = new ObservableField<>();
    public final ObservableField<String> text = new ObservableField<>();
    public final ObservableBoolean selected = new ObservableBoolean();
    public final ObservableBoolean visible = new ObservableBoolean();

    /**
     * Supplied by create and createWithCheck; createSimple passes null.
     */
    protected ListItemListener listener;

    private ListItemViewHolder(View view, boolean shouldSubscribe, ListItemListener listener) {
        super(view);
        this.listener = listener;
        // visible mirrors shouldSubscribe for the holder's whole life, because nothing else in
        // this class changes it.
        this.visible.set(shouldSubscribe);
    }

    /**
     * Uses the dark section-header layout; the holder is built before setViewModel because the
     * binding needs the holder as its model.
     */
    public static ListItemViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean shouldSubscribe, ListItemListener listener) {
        ItemSectionHeaderDarkBinding binding = ItemSectionHeaderDarkBinding.inflate(inflater, parent, false);
        ListItemViewHolder listItemViewHolder = new ListItemViewHolder(binding.getRoot(), shouldSubscribe, listener);
        binding.setViewModel(listItemViewHolder);
        return listItemViewHolder;
    }

    /**
     * Uses the live section-header layout with no listener and visible set to false.
     */
    public static ListItemViewHolder createSimple(LayoutInflater inflater, ViewGroup parent) {
        LiveSectionHeaderBinding binding = LiveSectionHeaderBinding.inflate(inflater, parent, false);
        ListItemViewHolder viewHolder = new ListItemViewHolder(binding.getRoot(), false, null);
        binding.setViewModel(viewHolder);
        return viewHolder;
    }

    /**
     * Uses the second section-header layout, otherwise the same steps as create.
     */
    public static ListItemViewHolder createWithCheck(LayoutInflater inflater,
                                                     ViewGroup parent,
                                                     boolean shouldSubscribe,
                                                     ListItemListener listener) {
        SectionHeaderBinding2 binding = SectionHeaderBinding2.inflate(inflater, parent, false);
        ListItemViewHolder viewHolder = new ListItemViewHolder(binding.getRoot(), shouldSubscribe, listener);
        binding.setViewModel(viewHolder);
        return viewHolder;
    }

    /**
     * Both bind methods write the same selected flag, so whichever runs last decides whether a
     * click is forwarded.
     */
    public void bindText(String label, boolean checked) {
        this.text.set(label);
        this.selected.set(checked);
    }

    public void bindCategory(Category item, boolean checked) {
        this.category.set(item);
        this.selected.set(checked);
    }

    /**
     * Forwards the bound category only while selected is true; otherwise the click is dropped.
     */
    public void onCategoryClick() {
        if (this.selected.get()) {
            listener.onCategoryClicked(this.category.get());
        }
    }

    /**
     * Same gate as onCategoryClick, but reports the current text.
     */
    public void onTextClick() {
        if (this.selected.get()) {
            this.listener.onTextClicked(this.text.get());
        }
    }

    public void setText(String text) {
        this.text.set(text);
    }

    public interface ListItemListener {
        void onTextClicked(String text);
        void onCategoryClicked(Category category);
    }
}
