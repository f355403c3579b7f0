/*
 * Row that hosts a ContinueWatchingPagerAdapter over a FeedItem's media progress list, exposed
 * through an observable field that the layout binds to.
 */
package app.viewholder;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ContinueWatchingPagerBinding;
import app.feed2.CategoryFeedAdapter.FeedItem;
import app.feed2.ContinueWatchingPagerAdapter;

public class MediaListViewHolder extends RecyclerView.ViewHolder {
    public final ObservableField<ContinueWatchingPagerAdapter> item = new ObservableField<>();
    private ItemActionListener listener;
    private boolean isAudio;

    public MediaListViewHolder(ContinueWatchingPagerBinding binding, ItemActionListener listener, boolean isAudio) {
        super(binding.getRoot());
        this.listener = listener;
        this.isAudio = isAudio;
        binding.setViewModel(this);
    }

    /**
     * The adapter is created on the first bind with the audio flag and listener given at
     * construction. Later binds only replace its items, so the same adapter instance stays
     * attached when the holder is rebound.
     */
    public void bind(FeedItem item) {
        if (this.item.get() == null)
            this.item.set(new ContinueWatchingPagerAdapter(isAudio, item.getMediaProgressList(), listener));
        else
            this.item.get().setItems(item.getMediaProgressList());
    }
}
