/*
 * View holder for a show-detail header that displays one Media item. The constructor copies the
 * media's live flag, title, date, progress, duration and image into observable fields, and the
 * MediaSummary getters hand those fields to the binding. refreshProgress re-reads duration and
 * progress from the stored media, create inflates the header binding and makes the progress bar
 * ignore touch, and the click handlers forward to the ShowDetailListener.
 */
package app.items;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ShowDetailHeaderBinding;
import app.feed2.ShowDetailAdapter;
import app.player.MediaPlayerImpl;

import org.pritetix.RfeApplication;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

public class MediaItemViewHolder extends RecyclerView.ViewHolder implements MediaSummary {

    public final ObservableField<Category> category = new ObservableField<>();
    public final ObservableBoolean selected = new ObservableBoolean();

    /**
     * Progress and duration start at 0 rather than null, so a bound bar has a valid value before
     * media is applied.
     */
    public final ObservableField<Integer> progressInMillis = new ObservableField<>(0);
    public final ObservableField<Integer> durationMillis = new ObservableField<>(0);
    public final ObservableBoolean isLive = new ObservableBoolean();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableLong pubDateTimestamp = new ObservableLong();
    /**
     * Kept so refreshProgress can read fresh values from the same Media object later.
     */
    private ObservableField<Media> media = new ObservableField<>();

    private ObservableField<String> imageUrl = new ObservableField<>();

    private ShowDetailAdapter.ShowDetailListener listener;
    private boolean hasPlayButton;

    private MediaPlayerImpl playbackService;

    protected MediaItemViewHolder(View view, boolean hasPlayButton, ShowDetailAdapter.ShowDetailListener listener, Media media) {
        super(view);
        this.listener = listener;
        this.hasPlayButton = hasPlayButton;

        this.isLive.set(media.isLive());
        this.title.set(media.getTitle());
        this.pubDateTimestamp.set(media.getPubDateTimestamp());
        this.progressInMillis.set(media.getProgressInMillis());
        // Duration is multiplied by 1000 while progress is stored as returned, so a duration of
        // 120 becomes 120000, alongside progress already in milliseconds.
        this.durationMillis.set(media.getDuration() * 1000);
        // Fetches the shared audio player from the application singleton once, at construction.
        this.playbackService = RfeApplication.getInstance().getAudioPlayer();
        this.media.set(media);
        this.imageUrl.set(media.getImage());

    }

    @Override
    public ObservableField<String> getSubtitle() {
        return imageUrl;
    }

    @Override
    public ObservableLong getPubDate() {
        return this.pubDateTimestamp;
    }

    @Override
    public ObservableField<Integer> getDuration() {
        return this.durationMillis;
    }

    @Override
    public ObservableField<Integer> getProgress() {
        return this.progressInMillis;
    }

    @Override
    public ObservableField<String> getTitle() {
        return this.title;
    }

    public static MediaItemViewHolder create(LayoutInflater inflater,
                                             ViewGroup parent,
                                             boolean hasPlayButton,
                                             ShowDetailAdapter.ShowDetailListener listener,
                                             Media media) {
        ShowDetailHeaderBinding binding = ShowDetailHeaderBinding.inflate(inflater, parent, false);
        MediaItemViewHolder viewHolder = new MediaItemViewHolder(binding.getRoot(), hasPlayButton, listener, media);
        binding.setViewModel(viewHolder);
        // Returning true from onTouch consumes every touch event, so the progress bar cannot be
        // dragged to seek.
        binding.progressBar.setOnTouchListener(MediaItemViewHolder::onTouch);
        return viewHolder;
    }

    @Override
    public ObservableBoolean isLive() {
        return this.isLive;
    }

    /**
     * Updates nothing when no media is stored; otherwise it re-reads duration (again times 1000)
     * and progress, so a row can follow playback that moved on after construction.
     */
    public void refreshProgress() {
        if (this.media.get() != null) {
            this.durationMillis.set(this.media.get().getDuration() * 1000);
            this.progressInMillis.set(this.media.get().getProgressInMillis());
        }
    }

    /**
     * Sets category and selected together so the layout sees a matching pair.
     */
    public void bindCategory(Category category, boolean selected) {
        this.category.set(category);
        this.selected.set(selected);
    }

    public void onPlayClick() {
        this.listener.onDownloadClick();
    }

    @Override
    public void onShareClick() {
        this.listener.onShareClick();
    }

    private static boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
