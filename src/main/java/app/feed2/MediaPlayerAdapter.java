/*
 * Builds the ordered rows of a media player screen from the current media, the media list, the
 * category and a few flags. Possible rows are an audio player bar, a media header, show info, an
 * autoplay header followed by episodes, and an empty footer. refreshItems is the single place that
 * decides which rows exist; setHeaderHidden calls it, but the plain setters at the end only store
 * values, so callers set state and then call refreshItems. Each row's type is a layout id, and
 * onCreateViewHolder and onBindViewHolder map it to one of the nested holder classes, passing
 * along the presenter, listeners, media and category. The presenter is held through a
 * WeakReference, so binding the audio row is skipped once it has been collected.
 */
package app.feed2;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AudioPlayerItemBinding;
import app.databinding.AudioShowInfoBinding;
import app.databinding.ItemMediaPlayerAutoplayHeaderBinding;
import app.databinding.ItemMediaPlayerShowInfoBinding;
import app.databinding.MediaPlayerHeaderBinding;
import app.items.EpisodeItem;
import app.presenter.MediaPlayerPresenter2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ItemViewHolder;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class MediaPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private WeakReference<MediaPlayerPresenter2> presenterRef;
    private List<Media> mediaList;
    private Media media;
    private boolean autoPlay;
    private boolean autoPlayHeaderEnabled;
    private boolean headerHidden;
    private EpisodeItem.EpisodeActions episodeListener;
    /**
     * Attached to the seek bar of each audio player holder when that holder is created, not when
     * it is bound.
     */
    private final SeekBar.OnSeekBarChangeListener seekListener;
    /**
     * Rows in display order; refreshItems rebuilds this list and every other method reads it by
     * position.
     */
    private List<ItemModel> items = new ArrayList<>();
    /**
     * Most recently created audio player holder, exposed through getAudioPlayerHolder; it stays
     * null until that row has been created.
     */
    private AudioPlayerHolder audioPlayerHolder;
    private Category category;

    public MediaPlayerAdapter(
            MediaPlayerPresenter2 presenter,
            List<Media> mediaList,
            Media media,
            boolean autoPlay,
            boolean hideHeader,
            EpisodeItem.EpisodeActions episodeListener,
            SeekBar.OnSeekBarChangeListener seekListener,
            boolean invalidate,
            Category category,
            boolean autoPlayHeaderEnabled
    ) {
        this.presenterRef = new WeakReference<>(presenter);
        this.mediaList = mediaList;
        this.media = media;
        this.autoPlay = autoPlay;
        this.headerHidden = hideHeader;
        this.episodeListener = episodeListener;
        this.category = category;
        this.autoPlayHeaderEnabled = autoPlayHeaderEnabled;

        this.seekListener = seekListener;

        setHasStableIds(true);
        refreshItems(invalidate);
    }

    @Override
    public long getItemId(int position) {
        // Episode rows use their media id. Every other row type occurs at most once per refresh,
        // so its layout id can serve as its id.
        ItemModel item = items.get(position);
        if (item.getType() == R.layout.item_episode_audio || item.getType() == R.layout.item_episode_video) {
            return item.getMedia().getId();
        }
        return item.getType();
    }

    /**
     * Rebuilds the rows in a fixed order. The audio player comes first when the media is audio and
     * the header is shown, then the header when shown, then one show info row when a category is
     * set, then the autoplay header and episodes when there are two or more media, and finally the
     * empty footer. Example: audio media, header shown, no category and three media give 1 + 1 + 0
     * + 1 + 3 + 1 = 7 rows.
     */
    public void refreshItems(boolean notify) {
        items.clear();

        // media must be non-null here; isAudio also chooses which show info variant is added
        // below.
        if (media.isAudio() && !headerHidden) {
            items.add(new ItemModel(R.layout.item_audio_player));
        }

        if (!headerHidden) {
            items.add(new ItemModel(R.layout.item_media_player_header));
        }

        if (category != null) {
            if (media.isAudio()) {
                items.add(new ItemModel(R.layout.item_media_player_audio_show_info));
            } else {
                items.add(new ItemModel(R.layout.item_media_player_show_info));
            }
        }

        //next list of episodes
        if (mediaList.size() > 1) {
            // A single media item produces no episode section at all, not even the autoplay
            // header.
            items.add(new ItemModel(R.layout.item_media_player_autoplay_header));
            for (int i = 0; i < mediaList.size(); i++) {
                // The episode layout follows the autoPlay flag, not the media's own type: true
                // gives the audio episode row and false the video one.
                ItemModel item = new ItemModel(autoPlay ? R.layout.item_episode_audio : R.layout.item_episode_video, mediaList.get(i));
                if (i == mediaList.size() - 1) {
                    // Only the final episode is flagged, and its holder receives the flag as the
                    // last argument of bind.
                    item.setLast(true);
                }

                items.add(item);
            }
        }

        //add empty view
        items.add(new ItemModel(R.layout.item_empty));

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemModel item = items.get(position);
        switch (item.getType()) {
            case R.layout.item_audio_player:
                // Skipped once the weakly held presenter has been collected, so the holder keeps
                // whatever view model it had before.
                if (presenterRef.get() != null) {
                    ((AudioPlayerHolder) holder).bind(presenterRef.get());
                }
                break;
            case R.layout.item_media_player_header:
                ((MediaHeaderHolder) holder).bind(media);
                break;
            case R.layout.item_media_player_autoplay_header:
                ((AutoPlayHeaderHolder) holder).bind(category, autoPlayHeaderEnabled, !autoPlay, media);
                break;
            case R.layout.item_episode_audio:
            case R.layout.item_episode_video:
                // An episode is marked current when its id matches the adapter's media, so
                // setMedia followed by refreshItems moves the marker.
                boolean currentEpisode = item.getMedia().getId() == media.getId();
                ((EpisodeItem) holder).bind(item.getMedia(), currentEpisode, item.isLast());
                break;
            case R.layout.item_media_player_show_info:
                ((ShowInfoHolder) holder).setCategory(category);
                break;
            case R.layout.item_media_player_audio_show_info:
                ((ShowInfoAudioHolder) holder).setCategory(category);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder contentHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case R.layout.item_audio_player:
                // The new holder is also cached, replacing any earlier one, so the audio bar can
                // be reached outside of binding.
                contentHolder = audioPlayerHolder = AudioPlayerHolder.create(layoutInflater, parent, seekListener);
                break;
            case R.layout.item_media_player_header:
                contentHolder = MediaHeaderHolder.create(layoutInflater, parent);
                break;
            case R.layout.item_media_player_autoplay_header:
                contentHolder = AutoPlayHeaderHolder.create(layoutInflater, parent);
                break;
            case R.layout.item_media_player_show_info:
                contentHolder = ShowInfoHolder.create(layoutInflater, parent, episodeListener, autoPlay);
                break;
            case R.layout.item_media_player_audio_show_info:
                contentHolder = ShowInfoAudioHolder.create(layoutInflater, parent, episodeListener, autoPlay);
                break;
            case R.layout.item_episode_audio:
                contentHolder = EpisodeItem.create(layoutInflater, parent,  autoPlay, false, episodeListener, true);
                break;
            case R.layout.item_episode_video:
                contentHolder = EpisodeItem.createSimple(layoutInflater, parent,  autoPlay, false, episodeListener);
                break;
            case R.layout.item_empty:
                contentHolder = new ItemViewHolder(layoutInflater.inflate(R.layout.item_empty, parent, false));
                break;
        }

        // A view type not listed above leaves contentHolder null.
        return contentHolder;
    }

    /**
     * Stores the flag and rebuilds, which adds or removes the audio player and header rows.
     */
    public void setHeaderHidden(boolean headerHidden, boolean refresh) {
        this.headerHidden = headerHidden;
        refreshItems(refresh);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Audio player row: the seek listener is set once at creation, and bind only swaps the
     * presenter used as the data binding view model.
     */
    public static class AudioPlayerHolder extends RecyclerView.ViewHolder {

        private AudioPlayerItemBinding binding;

        AudioPlayerHolder(AudioPlayerItemBinding binding, SeekBar.OnSeekBarChangeListener seekListener) {
            super(binding.getRoot());
            this.binding = binding;

            binding.progressBar.setOnSeekBarChangeListener(seekListener);
        }

        /**
         * Inflates without attaching to the parent, leaving the RecyclerView to add the view.
         */
        static AudioPlayerHolder create(LayoutInflater inflater, ViewGroup parent, SeekBar.OnSeekBarChangeListener seekListener) {
            AudioPlayerItemBinding binding = AudioPlayerItemBinding.inflate(inflater, parent, false);
            return new AudioPlayerHolder(binding, seekListener);
        }

        public void bind(MediaPlayerPresenter2 presenter) {
            binding.setViewModel(presenter);
        }
    }

    public static class MediaHeaderHolder extends RecyclerView.ViewHolder {

        private MediaPlayerHeaderBinding binding;

        MediaHeaderHolder(MediaPlayerHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        static MediaHeaderHolder create(LayoutInflater inflater, ViewGroup parent) {
            MediaPlayerHeaderBinding binding = MediaPlayerHeaderBinding.inflate(inflater, parent, false);
            return new MediaHeaderHolder(binding);
        }

        public void bind(Media media) {
            binding.setMedia(media);
        }
    }

    /**
     * Autoplay row whose switch tracks the stored autoplay setting. bind and preference changes
     * copy the setting onto the switch, while onToggle and onAutoPlayChanged write the user's
     * choice back to settings.
     */
    public static class AutoPlayHeaderHolder extends RecyclerView.ViewHolder implements SharedPreferences.OnSharedPreferenceChangeListener {

        private ItemMediaPlayerAutoplayHeaderBinding player;
        public ObservableField<Category> category = new ObservableField<>();
        public ObservableBoolean autoPlayEnabled = new ObservableBoolean(false);
        public ObservableBoolean showInfo = new ObservableBoolean(false);
        private Media media;

        AutoPlayHeaderHolder(ItemMediaPlayerAutoplayHeaderBinding binding) {
            super(binding.getRoot());
            this.player = binding;
            binding.setViewModel(this);

            // Registered with the app preferences on construction, so a change made anywhere in
            // the app updates this switch.
            AppSettings.getAppPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        static AutoPlayHeaderHolder create(LayoutInflater inflater, ViewGroup parent) {
            ItemMediaPlayerAutoplayHeaderBinding binding = ItemMediaPlayerAutoplayHeaderBinding.inflate(inflater, parent, false);
            return new AutoPlayHeaderHolder(binding);
        }

        public void bind(Category category, boolean autoPlayEnabled, boolean showInfo, Media media) {
            //update toggle
            player.autoplaySwitch.setChecked(AppSettings.isMediaAutoPlay());

            // These observables feed the binding set up in the constructor; media is kept only for
            // the analytics call.
            this.category.set(category);
            this.autoPlayEnabled.set(autoPlayEnabled);
            this.showInfo.set(showInfo);
            this.media = media;
        }

        public void onAutoPlayChanged(Boolean autoPlay) {
            //check if same value as in settings
            if (AppSettings.isMediaAutoPlay() == autoPlay) {
                return;
            }

            AppSettings.setMediaAutoPlay(autoPlay);
            // showInfo was bound as !autoPlay, so !showInfo passes the adapter's autoPlay flag to
            // the tracker.
            AnalyticsHelper.trackAutoplay(media, !showInfo.get(), autoPlay);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (player == null) {
                return;
            }

            // Only the autoplay key refreshes the switch; all other preference changes are
            // ignored.
            if (key.equals("KEY_MEDIA_AUTO_PLAY") && player.autoplaySwitch != null) {
                player.autoplaySwitch.setChecked(AppSettings.isMediaAutoPlay());
            }
        }

        /**
         * Writes the switch state straight to settings without the equality check in
         * onAutoPlayChanged; the resulting preference change comes back through
         * onSharedPreferenceChanged.
         */
        public void onToggle() {
            AppSettings.setMediaAutoPlay(player.autoplaySwitch.isChecked());
        }

    }

    /**
     * Show info row for non-audio media. autoPlay is fixed when the holder is created, so a later
     * setAutoPlay on the adapter only reaches holders created after it.
     */
    public static class ShowInfoHolder extends RecyclerView.ViewHolder {

        private ItemMediaPlayerShowInfoBinding binding;
        private EpisodeItem.EpisodeActions actions;
        public ObservableField<Category> category = new ObservableField<>();
        public ObservableBoolean autoPlay = new ObservableBoolean();

        ShowInfoHolder(ItemMediaPlayerShowInfoBinding binding, EpisodeItem.EpisodeActions actions, boolean isAutoPlay) {
            super(binding.getRoot());
            this.binding = binding;
            binding.setItem(this);
            this.actions = actions;

            this.autoPlay.set(isAutoPlay);
        }

        static ShowInfoHolder create(LayoutInflater inflater, ViewGroup parent, EpisodeItem.EpisodeActions actions, boolean isAutoPlay) {
            ItemMediaPlayerShowInfoBinding binding = ItemMediaPlayerShowInfoBinding.inflate(inflater, parent, false);
            return new ShowInfoHolder(binding, actions, isAutoPlay);
        }

        public void setCategory(Category category) {
            this.category.set(category);
        }

        public void onClick() {
            // Reports the bound category together with the autoPlay value captured at creation.
            actions.categoryChanged(category.get(), autoPlay.get());
        }
    }

    /**
     * Audio counterpart of ShowInfoHolder, with the same category and click handling, inflated
     * from the audio layout.
     */
    public static class ShowInfoAudioHolder extends RecyclerView.ViewHolder {

        private AudioShowInfoBinding binding;
        private EpisodeItem.EpisodeActions actions;
        public ObservableField<Category> category = new ObservableField<>();
        public ObservableBoolean autoPlay = new ObservableBoolean();

        ShowInfoAudioHolder(AudioShowInfoBinding binding, EpisodeItem.EpisodeActions actions, boolean isAutoPlay) {
            super(binding.getRoot());
            this.binding = binding;
            binding.setViewModel(this);
            this.actions = actions;
            this.autoPlay.set(isAutoPlay);
        }

        static ShowInfoAudioHolder create(LayoutInflater inflater, ViewGroup parent, EpisodeItem.EpisodeActions actions, boolean isAutoPlay) {
            AudioShowInfoBinding binding = AudioShowInfoBinding.inflate(inflater, parent, false);
            return new ShowInfoAudioHolder(binding, actions, isAutoPlay);
        }

        public void setCategory(Category category) {
            this.category.set(category);
        }

        public void onClick() {
            actions.categoryChanged(category.get(), autoPlay.get());
        }
    }

    /**
     * One row: mediaItem is the layout id that also serves as the view type, media is set only for
     * episode rows, and last marks the final episode.
     */
    private class ItemModel {
        private Media media;
        private int mediaItem;
        private boolean last;

        public ItemModel(int mediaItem) {
            this.mediaItem = mediaItem;
        }

        public ItemModel(int mediaItem, Media media) {
            this.mediaItem = mediaItem;
            this.media = media;
        }

        public Media getMedia() {
            return media;
        }

        public int getType() {
            return mediaItem;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }

    public AudioPlayerHolder getAudioPlayerHolder() {
        return audioPlayerHolder;
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    /**
     * Like the setters below it, this only stores the value; nothing is rebuilt or notified until
     * refreshItems runs.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setMediaList(List<Media> mediaList) {
        this.mediaList = mediaList;
    }

    public void setAutoPlayHeaderEnabled(boolean enableHeader) {
        this.autoPlayHeaderEnabled = enableHeader;
    }

    public void setCategory(Category category) {
        this.category = category;
    }
}
