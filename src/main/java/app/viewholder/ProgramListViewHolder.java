/*
 * Row that hosts a CategoryPagerAdapter over a FeedItem's categories, exposed through an
 * observable field for the layout.
 */
package app.viewholder;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ShowPagerBinding;
import app.feed2.CategoryFeedAdapter.FeedItem;
import app.feed2.CategoryPagerAdapter;

public class ProgramListViewHolder extends RecyclerView.ViewHolder {
    public final ObservableField<CategoryPagerAdapter> item = new ObservableField<>();
    private ItemActionListener listener;
    private boolean isAudio;

    public ProgramListViewHolder(ShowPagerBinding itemBinding, ItemActionListener listener, boolean isAudio) {
        super(itemBinding.getRoot());
        itemBinding.setViewModel(this);
        this.listener = listener;
        this.isAudio = isAudio;
    }

    /**
     * The adapter is built on the first bind with the audio flag and listener given at
     * construction. Later binds only hand it the new category list and keep the same instance.
     */
    public void bind(FeedItem item) {
        if (this.item.get() == null)
            this.item.set(new CategoryPagerAdapter(isAudio, item.getCategories(), listener));
        else
            this.item.get().setCategories(item.getCategories());
    }
}
