/*
 * Lays out one show's episodes as a flat list of ShowItem rows, each tagged with a layout resource
 * id that is also its view type. rebuildItems produces that list from the header media, category
 * and episodes. The constructor, setUnavailable and updateEpisodes all go through it, so each ends
 * with notifyDataSetChanged. onCreateViewHolder maps each layout id to a holder and
 * onBindViewHolder casts the holder back by the same id, so both switches must stay in step.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.EpisodeHeaderBinding;
import app.databinding.UnavailableEpisodeHeaderBinding;
import app.items.EpisodeItem;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ItemViewHolder;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

public class MediaShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rebuilt from scratch on every change, in the order header, show info, episodes header,
     * episodes, trailing empty row.
     */
    private List<ShowItem> items = new ArrayList<>();
    private List<Media> episodes;
    private Category category;
    /**
     * Compared by id, not by reference, when marking the selected episode.
     */
    private Media selectedMedia;
    private Media headerMedia;
    private boolean audio;
    private boolean unavailable;
    private EpisodeItem.EpisodeActions listener;

    public MediaShowAdapter(Media headerMedia, List<Media> episodes, Media selectedMedia, Category category, boolean audio, boolean unavailable, EpisodeItem.EpisodeActions listener) {
        this.headerMedia = headerMedia;
        this.episodes = episodes;
        this.category = category;
        this.audio = audio;
        this.unavailable = unavailable;
        this.listener = listener;
        this.selectedMedia = selectedMedia;
        setHasStableIds(true);
        rebuildItems(category, episodes);
    }

    /**
     * For example, with unavailable false, a category and two episodes, the result is six rows:
     * header, show info, episodes header, episode 0, episode 1 marked last, and empty.
     */
    private void rebuildItems(Category category, List<Media> episodes) {
        this.items.clear();
        // The header row is added only while unavailable is false; setUnavailable changes this and
        // rebuilds.
        if (!unavailable) {
            this.items.add(new ShowItem(R.layout.item_unavailable_episode_header, headerMedia));
        }
        // A null category drops the show-info row. Otherwise the audio variant is used only when
        // the list is non-empty and its first episode reports isAudio, which is separate from the
        // audio field that picks the episode layouts.
        if (category != null) {
            if (episodes.size() > 0 && episodes.get(0).isAudio()) {
                this.items.add(new ShowItem(R.layout.item_media_player_audio_show_info, category));
            } else {
                this.items.add(new ShowItem(R.layout.item_media_player_show_info, category));
            }
        }
        this.items.add(new ShowItem(R.layout.item_unavailable_episode_episodes_header));
        // Only the last index is flagged. With no episodes the loop adds nothing, and the episodes
        // header is followed directly by the empty row.
        for (int i = 0; i < episodes.size(); i++) {
            ShowItem showItem = new ShowItem(audio ? R.layout.item_episode_audio : R.layout.item_episode_video, episodes.get(i));
            if (i == episodes.size() - 1) {
                showItem.setLast(true);
            }
            this.items.add(showItem);
        }
        this.items.add(new ShowItem(R.layout.item_empty));
        notifyDataSetChanged();
    }

    /**
     * Episode rows are keyed by media id. Every other layout appears at most once per list, so its
     * layout id is distinct among the non-episode rows.
     */
    @Override
    public long getItemId(int position) {
        ShowItem content = items.get(position);
        if (content.getLayoutId() == R.layout.item_episode_audio ||
                content.getLayoutId() == R.layout.item_episode_video) {
            return content.getMedia().getId();
        } else {
            return content.getLayoutId();
        }
    }

    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
        rebuildItems(category, episodes);
    }

    /**
     * Refills, in place, the list passed to the constructor, so a caller holding that list sees
     * the change too; then it rebuilds.
     */
    public void updateEpisodes(List<Media> episodes) {
        this.episodes.clear();
        this.episodes.addAll(episodes);
        rebuildItems(category, this.episodes);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShowItem content = items.get(position);

        // Only the header, show-info and episode rows are bound; the episodes header and empty
        // rows have no case and keep what onCreateViewHolder built.
        switch (content.getLayoutId()) {
            case R.layout.item_unavailable_episode_header:
                ((UnavailableHeaderHolder) holder).bind(category, content.getMedia());
                break;
            case R.layout.item_media_player_audio_show_info:
                ((MediaPlayerAdapter.ShowInfoAudioHolder) holder).setCategory(category);
                break;
            case R.layout.item_media_player_show_info:
                ((MediaPlayerAdapter.ShowInfoHolder) holder).setCategory(category);
                break;
            case R.layout.item_episode_audio:
            case R.layout.item_episode_video:
                Media media = content.getMedia();
                // When selectedMedia is null, no episode is marked selected.
                boolean selected = selectedMedia != null && media.getId() == selectedMedia.getId();
                ((EpisodeItem) holder).bind(media, selected, content.isLast());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every layout id that rebuildItems can emit needs a case here. Audio episodes use
        // EpisodeItem.create and video ones createSimple, both with the shared listener and audio
        // flag.
        switch (viewType) {
            case R.layout.item_unavailable_episode_episodes_header:
                holder = UnavailableEpisodesHeaderHolder.create(LayoutInflater.from(parent.getContext()), parent, audio);
                break;
            case R.layout.item_unavailable_episode_header:
                holder = UnavailableHeaderHolder.create(LayoutInflater.from(parent.getContext()), parent, audio);
                break;
            case R.layout.item_episode_audio:
                holder = EpisodeItem.create(LayoutInflater.from(parent.getContext()), parent, audio, false, listener, false);
                break;
            case R.layout.item_episode_video:
                holder = EpisodeItem.createSimple(LayoutInflater.from(parent.getContext()), parent, audio, false, listener);
                break;
            case R.layout.item_media_player_audio_show_info:
                holder = MediaPlayerAdapter.ShowInfoAudioHolder.create(LayoutInflater.from(parent.getContext()), parent, listener, audio);
                break;
            case R.layout.item_media_player_show_info:
                holder = MediaPlayerAdapter.ShowInfoHolder.create(LayoutInflater.from(parent.getContext()), parent, listener, audio);
                break;
            case R.layout.item_empty:
                holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    /**
     * Episodes header row; it exposes the adapter's audio flag to its layout binding as an
     * observable, set once at construction.
     */
    public static class UnavailableEpisodesHeaderHolder extends RecyclerView.ViewHolder {
        public ObservableBoolean audioEnabled;

        UnavailableEpisodesHeaderHolder(UnavailableEpisodeHeaderBinding binding, boolean audioEnabled) {
            super(binding.getRoot());
            this.audioEnabled = new ObservableBoolean();
            this.audioEnabled.set(audioEnabled);
            binding.setViewModel(this);
        }

        static UnavailableEpisodesHeaderHolder create(LayoutInflater inflater, ViewGroup parent, boolean audioEnabled) {
            UnavailableEpisodeHeaderBinding binding = UnavailableEpisodeHeaderBinding.inflate(inflater, parent, false);
            return new UnavailableEpisodesHeaderHolder(binding, audioEnabled);
        }
    }

    /**
     * Header row that shows a category and a media item; bind replaces both observables, and the
     * audio flag is stored at creation.
     */
    public static class UnavailableHeaderHolder extends RecyclerView.ViewHolder {
        public final ObservableField<Category> category = new ObservableField<>();
        public final ObservableField<Media> media = new ObservableField<>();
        private boolean audio;

        UnavailableHeaderHolder(EpisodeHeaderBinding binding, boolean audioEnabled) {
            super(binding.getRoot());
            this.audio = audioEnabled;
            binding.setViewModel(this);
        }

        static UnavailableHeaderHolder create(LayoutInflater inflater, ViewGroup parent, boolean audioEnabled) {
            EpisodeHeaderBinding binding = EpisodeHeaderBinding.inflate(inflater, parent, false);
            return new UnavailableHeaderHolder(binding, audioEnabled);
        }

        public void bind(Category category, Media media) {
            this.category.set(category);
            this.media.set(media);
        }

        public Media getMedia() {
            return media.get();
        }
    }

    /**
     * One row: a layout id plus the media or category that row kind needs. The unused field stays
     * null, and last stays false unless setLast is called.
     */
    private class ShowItem {
        private int layoutId;
        private Media media;
        private Category category;
        private boolean last;

        public ShowItem(int layoutId, Media content) {
            this.layoutId = layoutId;
            this.media = content;
        }

        public ShowItem(int layoutId, Category category) {
            this.layoutId = layoutId;
            this.category = category;
        }

        public ShowItem(int layoutId) {
            this.layoutId = layoutId;
        }

        public Media getMedia() {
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
     * Only stores the selection, without rebuilding or notifying, so visible rows show it once
     * they are bound again.
     */
    public void setSelectedMedia(Media selectedMedia) {
        this.selectedMedia = selectedMedia;
    }
}
