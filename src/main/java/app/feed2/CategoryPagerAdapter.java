/*
 * Pages through a list of categories with one holder kind per adapter, chosen once by the audio
 * flag. Audio mode creates holders with ViewHolderFactory.createHeroHolder and binds them as
 * AudioCategoryViewHolder, while video mode uses createFooterHolder and VideoCategoryViewHolder.
 * Stable ids come from each category's id, and setCategories replaces the whole list and redraws.
 */
package app.feed2;

import app.viewholder.AudioCategoryViewHolder;
import app.viewholder.ItemActionListener;
import app.viewholder.VideoCategoryViewHolder;
import app.viewholders.ViewHolderFactory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Category;

public class CategoryPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Category> categories;
    private boolean audio;
    private ItemActionListener listener;

    public CategoryPagerAdapter(boolean audio, List<Category> categories, ItemActionListener listener) {
        // The input is copied so that the clear and addAll calls in setCategories never change the
        // caller's list.
        this.categories = new ArrayList<>(categories);
        this.audio = audio;
        this.listener = listener;
        // Stable ids have to be enabled before the adapter is attached to a RecyclerView;
        // getItemId then supplies each category's id.
        setHasStableIds(true);
    }

    public void setCategories(List<Category> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast must match the factory chosen for the same flag in onCreateViewHolder, or it
        // throws ClassCastException.
        if (audio) {
            ((AudioCategoryViewHolder) holder).bind(categories.get(position));
        } else {
            ((VideoCategoryViewHolder) holder).bind(categories.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (audio) {
            return ViewHolderFactory.createHeroHolder(inflater, parent, listener);
        } else {
            return ViewHolderFactory.createFooterHolder(inflater, parent, listener);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        return categories.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        if (audio) {
            return R.layout.item_show_pager_audio;
        } else {
            return R.layout.item_show_pager_video;
        }
    }
}
