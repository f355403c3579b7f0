/*
 * Builds a show's detail screen as a flat list of DetailItem rows, each tagged with a layout id
 * that doubles as its view type. The rows are a category header, an episodes header, one row per
 * episode other than currentMedia, an optional empty-episodes row and a trailing empty row.
 * rebuildItems regenerates them for the constructor, setTablet and updateEpisodes, then calls
 * notifyDataSetChanged. Outside tablet mode the header holder is kept in headerHolder for
 * releaseHeader; in tablet mode the header slot is a placeholder layout.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemShowDetailEpisodesHeaderBinding;
import app.items.EpisodeItem;
import app.items.MediaItemBinder;
import app.items.MediaItemViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ItemViewHolder;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

public class ShowDetailAdapter<T extends Media> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The most recently created header holder; it stays null in tablet mode and until the header
     * is first created.
     */
    public MediaItemViewHolder headerHolder;
    private List<DetailItem> items = new ArrayList<>();
    private List<T> episodes;
    private Media selectedMedia;
    private Category category;
    private boolean audio;
    private boolean tablet;
    private EpisodeItem.EpisodeActions actionListener;
    private boolean expanded;
    private ShowDetailListener listener;
    private Date publishDate;
    /**
     * The media being shown. It is left out of the episode rows and passed to the header holder
     * factories, and rebuildItems calls getId on it whenever episodes is non-empty, so it must not
     * be null then.
     */
    private T currentMedia;

    public ShowDetailAdapter(List<T> episodes, Media selectedMedia, Category category, boolean isAudio, boolean tablet, EpisodeItem.EpisodeActions actionListener, ShowDetailListener listener, boolean expanded, Date publishDate, T media) {
        this.episodes = episodes;
        this.selectedMedia = selectedMedia;
        this.category = category;
        this.audio = isAudio;
        this.tablet = tablet;
        this.actionListener = actionListener;
        this.listener = listener;
        this.expanded = expanded;
        this.publishDate = publishDate;
        this.currentMedia = media;
        setHasStableIds(true);
        rebuildItems(category, episodes);
    }

    /**
     * Given episodes A, B and C with B as currentMedia, the rows are header, episodes header, A, C
     * marked last, and empty. Given only B, they are header, episodes header, the empty-episodes
     * placeholder, and empty.
     */
    private void rebuildItems(Category category, List<T> episodes) {
        this.items.clear();
        if (audio) {
            this.items.add(new DetailItem(R.layout.item_show_detail_header_audio, category));
        } else {
            this.items.add(new DetailItem(R.layout.item_show_detail_header, category));
        }
        this.items.add(new DetailItem(R.layout.item_show_detail_episodes_header));
        boolean selectedItemIsAdded = false;
        for (int i = 0; i < episodes.size(); i++) {
            T media = episodes.get(i);
            // the media currently shown is left out of the episode list
            if (media.getId() == currentMedia.getId()) {
                selectedItemIsAdded = true;
            } else {
                DetailItem episodeItem = new DetailItem(audio ? R.layout.item_episode_audio : R.layout.item_episode_video_card, media);
                if (i == episodes.size() - 1) {
                    episodeItem.setLast(true);
                }
                this.items.add(episodeItem);
            }
        }

        // The placeholder appears when no episode row was added: the list is empty, or its single
        // item is the current media.
        if (episodes.size() < 1 || (selectedItemIsAdded && episodes.size() < 2)) {
            this.items.add(new DetailItem(R.layout.item_show_detail_episode_empty));
        }
        this.items.add(new DetailItem(R.layout.item_empty));
        notifyDataSetChanged();
    }

    /**
     * Episode rows are keyed by media id and the others by layout id, which stays unique because
     * each non-episode layout appears at most once.
     */
    @Override
    public long getItemId(int position) {
        DetailItem content = items.get(position);
        if (content.getLayoutId() == R.layout.item_episode_audio ||
                content.getLayoutId() == R.layout.item_episode_video_card) {
            return content.getMedia().getId();
        } else {
            return content.getLayoutId();
        }
    }

    /**
     * The row list does not depend on tablet; rebuilding serves to call notifyDataSetChanged so
     * rows are bound again under the new flag.
     */
    public void setTablet(boolean isTablet) {
        this.tablet = isTablet;
        rebuildItems(category, episodes);
    }

    /**
     * Mutates the list held since construction, which getEpisodes also returns, then rebuilds. The
     * new expanded and publishDate values reach the episodes header on its next bind.
     */
    public void updateEpisodes(List<T> episodes, boolean expanded, Date publishDate) {
        this.expanded = expanded;
        this.publishDate = publishDate;
        this.episodes.clear();
        this.episodes.addAll(episodes);
        rebuildItems(category, this.episodes);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailItem content = items.get(position);

        switch (content.getLayoutId()) {
            case R.layout.item_show_detail_header:
            case R.layout.item_show_detail_header_audio:
                // In tablet mode the header holder is a plain ItemViewHolder placeholder, so the
                // cast is skipped. The flag passed is true when episodes holds any item, the
                // current media included.
                if (!tablet) {
                    ((MediaItemViewHolder) holder).bindCategory(category, episodes.size() > 0);
                }
                break;
            case R.layout.item_show_detail_episodes_header:
                ((EpisodesHeaderHolder) holder).bind(expanded, publishDate);
                break;
            case R.layout.item_episode_audio:
            case R.layout.item_episode_video_card:
                Media media = content.getMedia();
                // With no selectedMedia, no row is marked selected; matching is by id.
                boolean selected = selectedMedia != null && media.getId() == selectedMedia.getId();
                ((EpisodeItem) holder).bind(media, selected, content.isLast());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case R.layout.item_show_detail_header:
            case R.layout.item_show_detail_header_audio:
                // Audio headers come from MediaItemBinder.create and video ones from
                // MediaItemViewHolder.create. Either way onPlayClick runs on the new holder before
                // it is returned, and headerHolder is overwritten.
                if (tablet) {
                    holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout_tablet_landscape, parent, false));
                } else {
                    if (audio) {
                        headerHolder = MediaItemBinder.create(LayoutInflater.from(parent.getContext()), parent, audio, listener, currentMedia);
                    } else {
                        headerHolder = MediaItemViewHolder.create(LayoutInflater.from(parent.getContext()), parent, audio, listener, currentMedia);
                    }
                    headerHolder.onPlayClick();
                    holder = headerHolder;
                }
                break;
            case R.layout.item_episode_audio:
                holder = EpisodeItem.create(LayoutInflater.from(parent.getContext()), parent, audio, true, actionListener, false);
                break;
            case R.layout.item_episode_video_card:
                holder = EpisodeItem.createCompact(LayoutInflater.from(parent.getContext()), parent, audio, true, actionListener);
                break;
            case R.layout.item_show_detail_episodes_header:
                holder = EpisodesHeaderHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
                break;
            case R.layout.item_empty:
                holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
                break;
            case R.layout.item_show_detail_episode_empty:
                holder = new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_detail_episode_empty, parent, false));
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    /**
     * Calls refreshProgress on the stored header holder, and does nothing if no header holder was
     * ever created.
     */
    public void releaseHeader() {
        if (headerHolder != null) {
            headerHolder.refreshProgress();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    public List<T> getEpisodes() {
        return episodes;
    }

    /**
     * Episodes header row: bind copies the expanded state and publish date into observables for
     * its layout, and the two tap methods forward to onEpisodesClick and onHeaderClick.
     */
    public static class EpisodesHeaderHolder extends RecyclerView.ViewHolder {
        public final ObservableBoolean episodesSelected = new ObservableBoolean(false);
        public final ObservableField<Date> publishDate = new ObservableField<>();
        private ShowDetailListener listener;

        EpisodesHeaderHolder(ItemShowDetailEpisodesHeaderBinding binding, ShowDetailListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            binding.setViewModel(this);
        }

        static EpisodesHeaderHolder create(LayoutInflater inflater, ViewGroup parent, ShowDetailListener listener) {
            ItemShowDetailEpisodesHeaderBinding binding = ItemShowDetailEpisodesHeaderBinding.inflate(inflater, parent, false);
            return new EpisodesHeaderHolder(binding, listener);
        }

        public void bind(boolean expanded, Date publishDate) {
            episodesSelected.set(expanded);
            this.publishDate.set(publishDate);
        }

        public void onEpisodesTap() {
            listener.onEpisodesClick();
        }

        public void onHeaderTap() {
            listener.onHeaderClick();
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View v) {
            super(v);
        }
    }

    /**
     * One row: a layout id plus the media for episode rows or the category for header rows; last
     * stays false unless setLast is called for the final index.
     */
    private class DetailItem {
        private T media;
        private int layoutId;
        private boolean last;
        private Category category;

        public DetailItem(int layoutId) {
            this.layoutId = layoutId;
        }

        public DetailItem(int layoutId, Category category) {
            this.layoutId = layoutId;
            this.category = category;
        }

        public DetailItem(int layoutId, T media) {
            this.layoutId = layoutId;
            this.media = media;
        }

        public T getMedia() {
            return media;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }

    /**
     * EpisodesHeaderHolder calls onEpisodesClick and onHeaderClick, and the same listener is
     * handed to the header holder factories.
     */
    public interface ShowDetailListener {
        void onHeaderClick();

        void onShareClick();

        void onEpisodesClick();

        void onDownloadClick();
    }

    public T getCurrentMedia() {
        return currentMedia;
    }
}
