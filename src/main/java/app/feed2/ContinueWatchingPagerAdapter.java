/*
 * Pages through continue-watching entries, each a MediaProgressWrapper, with one holder kind
 * chosen by the audio flag. Audio mode builds holders with ViewHolderFactory.createSectionHolder
 * and binds them as AudioMediaViewHolder, while video mode uses createVideoMediaHolder and
 * VideoMediaViewHolder. setItems swaps the whole list and calls notifyDataSetChanged.
 */
package app.feed2;

import app.viewholder.AudioMediaViewHolder;
import app.viewholder.ItemActionListener;
import app.viewholder.VideoMediaViewHolder;
import app.viewholders.ViewHolderFactory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.MediaProgressWrapper;

public class ContinueWatchingPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MediaProgressWrapper> items;
    private boolean audio;
    private ItemActionListener listener;

    public ContinueWatchingPagerAdapter(boolean audio, List<MediaProgressWrapper> items, ItemActionListener listener) {
        // The input is copied, so setItems can clear and refill this list without changing the
        // caller's.
        this.items = new ArrayList<>(items);
        this.audio = audio;
        this.listener = listener;
        setHasStableIds(true);
    }

    public void setItems(List<MediaProgressWrapper> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (audio) {
            ((AudioMediaViewHolder) holder).bind(items.get(position));
        } else {
            ((VideoMediaViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (audio) {
            return ViewHolderFactory.createSectionHolder(inflater, parent, listener);
        } else {
            return ViewHolderFactory.createVideoMediaHolder(inflater, parent, listener);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the wrapped media's id, so each media may appear at most once in the
        // list, and getMedia() must return a value.
        return items.get(position).getMedia().getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same view type, picked by the audio flag, so onCreateViewHolder
        // can ignore viewType.
        if (audio) {
            return R.layout.item_continue_watching_pager_audio;
        } else {
            return R.layout.item_continue_watching_pager_video;
        }
    }
}
