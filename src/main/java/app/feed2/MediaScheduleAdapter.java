/*
 * Shows a list of schedule items in which the last element of the list is always drawn as an empty
 * footer instead of as an item. View type, id and binding each compare the position with
 * items.size() - 1. Every other position becomes an audio or a standard schedule row, chosen by
 * the item's isAudio flag. The adapter keeps the list object it is given and changes it in place
 * in clear and replaceItems.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AudioScheduleItemBinding;
import app.databinding.EmptyItemBinding;
import app.databinding.MediaScheduleBinding;
import app.items.MediaItemBase;

import java.util.List;

import org.pritetix.ctvideo.R;

public class MediaScheduleAdapter<T extends MediaItemBase> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The final element only fills the footer slot; none of its content is ever read.
     */
    private List<T> items;

    public MediaScheduleAdapter(List<T> items) {
        this.items = items;
        setHasStableIds(true);
    }

    public void clear() {
        // Empties the list object currently held, which is the one the caller passed in.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The footer slot gets id 0; every other row uses the id of its item's media.
        if (position == items.size() - 1) {
            return 0L;
        }
        return items.get(position).media.get().getId();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size() - 1) {
            return R.layout.item_empty;
        }

        // onBindViewHolder repeats this isAudio check, and the two must agree so that each cast
        // matches the holder created for that type.
        if (items.get(position).isAudio.get()) {
            return R.layout.item_media_schedule_audio;
        }

        return R.layout.item_media_schedule;
    }

    public void replaceItems(List<T> items) {
        // The previous list is emptied before the reference switches to the new one, so a caller
        // still holding the old list sees it cleared.
        this.items.clear();
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer position binds nothing, because the empty layout carries no data.
        if (position < items.size() - 1) {
            if (items.get(position).isAudio.get()) {
                ((ScheduleAudioHolder)holder).bind(items.get(position));
            } else {
                ((ScheduleHolder) holder).bind(items.get(position));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case R.layout.item_empty:
                return EmptyHolder.create(layoutInflater, parent);
            case R.layout.item_media_schedule_audio:
                return ScheduleAudioHolder.create(layoutInflater, parent);
            case R.layout.item_media_schedule:
                return ScheduleHolder.create(layoutInflater, parent);
            default:
                // Any type other than the three above is rejected with an exception.
                throw new IllegalArgumentException("Unknown item type:" + viewType);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    private static class EmptyHolder extends RecyclerView.ViewHolder {

        private final EmptyItemBinding binding;

        private EmptyHolder(EmptyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        static EmptyHolder create(LayoutInflater inflater, ViewGroup parent) {
            EmptyItemBinding binding = EmptyItemBinding.inflate(inflater, parent, false);
            return new EmptyHolder(binding);
        }
    }

    private static class ScheduleHolder extends RecyclerView.ViewHolder {

        private final MediaScheduleBinding binding;

        private ScheduleHolder(MediaScheduleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        static ScheduleHolder create(LayoutInflater inflater, ViewGroup parent) {
            MediaScheduleBinding binding = MediaScheduleBinding.inflate(inflater, parent, false);
            return new ScheduleHolder(binding);
        }

        void bind(MediaItemBase item) {
            binding.setViewModel(item);
        }
    }

    private static class ScheduleAudioHolder extends RecyclerView.ViewHolder {

        private final AudioScheduleItemBinding binding;

        private ScheduleAudioHolder(AudioScheduleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        static ScheduleAudioHolder create(LayoutInflater inflater, ViewGroup parent) {
            AudioScheduleItemBinding binding = AudioScheduleItemBinding.inflate(inflater, parent, false);
            return new ScheduleAudioHolder(binding);
        }

        void bind(MediaItemBase item) {
            binding.setViewModel(item);
        }
    }

    /**
     * True only when the list has zero elements; a list holding just the footer element still
     * counts as not empty.
     */
    public boolean isEmpty() {
        return items.isEmpty();
    }

}
