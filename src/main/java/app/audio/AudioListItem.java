/*
 * A leanback view holder for one audio episode card, bound through data binding to its own
 * observable fields. create inflates the card and can fix its width. bind points the holder at an
 * AudioListItemData and shares that item's audio and playing fields, so the card follows later
 * changes to them. Focus and clicks are forwarded to the CardOptions given at creation, but only
 * while an item is bound.
 */
package app.audio;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableField;
import androidx.leanback.widget.Presenter;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.Audio;

import app.databinding.EpisodeItemBinding;

/**
 * A TV audio episode card (tv_item_episode): the episode title and duration, with the play marks
 * shown while it plays. A click toggles playback; gaining focus makes it the selected episode.
 */
public class AudioListItem extends Presenter.ViewHolder {

    /**
     * bind replaces this with the item's own field, so the layout observes the shared item state
     * and not this initial empty field.
     */
    public ObservableField<Audio> audio = new ObservableField<>();
    public ObservableField<Boolean> playing = new ObservableField<>(false);

    private final EpisodeItemBinding binding;
    private final CardOptions options;
    private final boolean autoplayed;
    private final boolean autoplayPending;
    private AudioListItemData data;

    private AudioListItem(EpisodeItemBinding binding, CardOptions options, boolean autoplayed,
            boolean autoplayPending) {
        super(binding.getRoot());
        this.binding = binding;
        this.options = options;
        this.autoplayed = autoplayed;
        this.autoplayPending = autoplayPending;
        // Focus before bind or after unbind does nothing, because data is null then.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && data != null) {
                // The two flags are the ones fixed when the holder was created, so they are the
                // same for every item this holder shows.
                options.onBind(data, this.autoplayed, this.autoplayPending);
            }
        });
    }

    /**
     * width is the card width in pixels; 0 or less keeps the layout's width.
     */
    public static AudioListItem create(LayoutInflater inflater, ViewGroup parent, int width,
            CardOptions options, boolean autoplayed, boolean autoplayPending) {
        EpisodeItemBinding binding = EpisodeItemBinding.inflate(inflater, parent, false);
        if (width > 0) {
            ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
            // A root inflated with attachToRoot false may have no layout params yet, so new ones
            // take the width and wrap their content in height.
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.width = width;
            binding.getRoot().setLayoutParams(params);
        }
        return new AudioListItem(binding, options, autoplayed, autoplayPending);
    }

    public void bind(AudioListItemData data) {
        this.data = data;
        audio = data.audio;
        playing = data.playing;
        // setViewModel is called again after the fields are swapped so the binding reads the new
        // field objects, and executePendingBindings applies them now instead of on the next frame.
        binding.setViewModel(this);
        binding.executePendingBindings();
    }

    public void unbind() {
        // The observable fields still point at the last item's fields; only focus and click
        // forwarding stop.
        data = null;
    }

    public void onItemClick() {
        if (data != null) {
            options.onPlayToggle(data);
        }
    }

    /**
     * One episode of the list with its playing mark, kept while cards are recycled.
     */
    public static class AudioListItemData {
        final ObservableField<Audio> audio;
        /**
         * Starts false for every item, and setPlaying later flips it so that a bound card updates
         * its play marks.
         */
        final ObservableField<Boolean> playing = new ObservableField<>(false);

        public AudioListItemData(Audio audio) {
            this.audio = new ObservableField<>(audio);
        }

        public Audio getAudio() {
            return audio.get();
        }

        public void setPlaying(boolean isPlaying) {
            playing.set(isPlaying);
        }

        /**
         * Builds one new item per audio, in order; an empty list gives an empty list.
         */
        public static List<AudioListItemData> fromAudios(List<Audio> audios) {
            List<AudioListItemData> items = new ArrayList<>();
            for (Audio audio : audios) {
                items.add(new AudioListItemData(audio));
            }
            return items;
        }
    }

    /**
     * What the episode list does when a card is selected or clicked.
     */
    public interface CardOptions {
        void onBind(AudioListItemData item, boolean autoplayed, boolean autoplayPending);

        void onPlayToggle(AudioListItemData item);
    }
}
