/*
 * RecyclerView view holder that also serves as the data-binding view model of one episode row. The
 * row uses an expandable audio layout, a video list layout or a compact video card. A static
 * factory inflates the chosen layout and the constructor wires the binding to this holder; bind
 * then fills the observable fields for each media shown. Download, share and bookmark taps go to
 * an EpisodeActions callback, but removing an existing offline copy is done directly through
 * BookmarkModel. isOffline changes at once on download, and on removal only after the stream
 * emits.
 */
package app.items;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.EpisodeAudioBinding;
import app.databinding.EpisodeVideoItemBinding;
import app.databinding.ItemEpisodeVideoCardBinding;

import app.content.BookmarkModel;

import errors.ErrorFormatter;

import logging.Logger;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.TimeFormatter;

public class EpisodeItem extends RecyclerView.ViewHolder {
    public final ObservableField<Media> media = new ObservableField<>();
    public final ObservableBoolean isSelected = new ObservableBoolean();
    public final ObservableBoolean isPlaying = new ObservableBoolean();
    public final ObservableBoolean isHighlighted = new ObservableBoolean();
    public final ObservableBoolean isEnabled = new ObservableBoolean();
    /**
     * Holds the progress value the row shows; bind sets it and raises small non-zero values to 5.
     */
    public final ObservableField<Integer> progressSeconds = new ObservableField<>();
    public final ObservableBoolean isOffline = new ObservableBoolean();
    public final ObservableField<String> durationText = new ObservableField<>();
    public final ObservableBoolean hasProgress = new ObservableBoolean();
    public final ObservableBoolean isExpanded = new ObservableBoolean();
    private EpisodeActions actions;

    /**
     * Audio layout only; the video constructors never set isExpanded, so it stays false.
     */
    private EpisodeItem(EpisodeAudioBinding binding, boolean isSelected,
                        boolean isEnabled, EpisodeActions actions, boolean isExpanded) {
        super(binding.getRoot());
        this.isSelected.set(isSelected);
        this.isHighlighted.set(false);
        this.isPlaying.set(false);
        // Progress starts at 0 until bind supplies media.
        progressSeconds.set(0);
        this.isEnabled.set(isEnabled);
        this.actions = actions;

        binding.setViewModel(this);
        // swallow touches so the seek bar can't be dragged
        binding.seekBar.setOnTouchListener((v, e) -> true);

        this.isExpanded.set(isExpanded);
    }

    private EpisodeItem(EpisodeVideoItemBinding binding, boolean isSelected,
                        boolean isEnabled, EpisodeActions actions) {
        super(binding.getRoot());
        this.isSelected.set(isSelected);
        this.isHighlighted.set(false);
        this.isPlaying.set(false);
        progressSeconds.set(0);
        this.isEnabled.set(isEnabled);
        this.actions = actions;

        binding.setViewModel(this);
    }

    private EpisodeItem(ItemEpisodeVideoCardBinding binding, boolean isSelected,
                        boolean isEnabled, EpisodeActions actions) {
        super(binding.getRoot());
        this.isSelected.set(isSelected);
        this.isHighlighted.set(false);
        this.isPlaying.set(false);
        progressSeconds.set(0);
        this.isEnabled.set(isEnabled);
        this.actions = actions;

        // The card binding exposes this holder under a different variable name than the other two
        // layouts.
        binding.setVideoCard(this);
    }

    /**
     * Inflates without attaching to parent, because RecyclerView attaches the holder's view
     * itself.
     */
    public static EpisodeItem create(LayoutInflater inflater, ViewGroup parent,
                                     boolean isSelected, boolean isEnabled,
                                     EpisodeActions actions, boolean isExpanded) {
        EpisodeAudioBinding binding = EpisodeAudioBinding.inflate(inflater, parent, false);
        return new EpisodeItem(binding, isSelected, isEnabled, actions, isExpanded);
    }

    public static EpisodeItem createSimple(LayoutInflater inflater, ViewGroup parent,
                                           boolean isSelected, boolean isEnabled,
                                           EpisodeActions actions) {
        EpisodeVideoItemBinding binding = EpisodeVideoItemBinding.inflate(inflater, parent, false);
        return new EpisodeItem(binding, isSelected, isEnabled, actions);
    }

    public static EpisodeItem createCompact(LayoutInflater inflater, ViewGroup parent,
                                            boolean isSelected, boolean isEnabled,
                                            EpisodeActions actions) {
        ItemEpisodeVideoCardBinding binding =
                ItemEpisodeVideoCardBinding.inflate(inflater, parent, false);
        return new EpisodeItem(binding, isSelected, isEnabled, actions);
    }

    /**
     * Called for each displayed media; the tap handlers read the media stored here.
     */
    public void bind(Media media, boolean isPlaying, boolean highlighted) {
        this.media.set(media);
        this.isPlaying.set(isPlaying);
        this.isHighlighted.set(highlighted);
        this.isOffline.set(BookmarkModel.hasMediaBookmark(media));

        int progress = media.getProgress();
        // Values 1 to 4 are raised to 5, so progress 2 shows as 5, while 0 and 7 stay unchanged.
        if (progress > 0 && progress < 5) {
            progress = 5;
        }
        progressSeconds.set(progress);
        durationText.set(TimeFormatter.formatDuration(media.getDuration() * 1000));
        // hasProgress uses the raw progress, which is non-zero exactly when the clamped value is.
        hasProgress.set(media.getProgress() > 0);
    }

    public void onBookmarkClick() {
        actions.bookmark(media.get());
    }

    public void onDownloadClick() {
        // Without a bookmark, asks the callback to download and marks the row offline at once.
        // With one, removes the bookmark and clears the flag only after the removal stream emits.
        if (!BookmarkModel.hasMediaBookmark(media.get())) {
            actions.download(media.get());
            isOffline.set(true);
        } else {
            BookmarkModel.removeMediaBookmark(media.get())
                    .compose(SchedulerProvider.schedulersTransformer())
                    .subscribe(this::onDownloadDone, EpisodeItem::logError);
        }
    }

    public void onShareClick() {
        actions.share(media.get());
    }

    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.getMenuInflater().inflate(R.menu.menu_episode_item, popup.getMenu());
        // The bookmark entry is hidden when the media already has an audio or video bookmark of
        // its type, or when there is no media or playback URL.
        if ((media.get() instanceof Audio ? BookmarkModel.hasAudioBookmark((Audio) media.get()) :
                BookmarkModel.hasVideoBookmark((Video) media.get()))
                || media.get() == null
                || media.get().getPlaybackUrl() == null) {
            popup.getMenu().removeItem(R.id.menu_episode_item_bookmark);
        }
        popup.setOnMenuItemClickListener(this::handleMenuItem);
        popup.show();
    }

    private boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_episode_item_share:
                actions.share(media.get());
                break;
            case R.id.menu_episode_item_bookmark:
                // The bookmark menu entry starts a download through the callback rather than
                // calling bookmark.
                actions.download(media.get());
                break;
        }
        return true;
    }

    /**
     * Clears the offline flag whatever Boolean the removal emits.
     */
    private void onDownloadDone(Boolean isRemoved) throws Throwable {
        isOffline.set(false);
    }

    /**
     * Removal errors are only logged; isOffline keeps its current value.
     */
    private static void logError(Throwable t) throws Throwable {
        Logger.error(ErrorFormatter.format(t));
    }

    public interface EpisodeActions {
        void share(Media media);

        void bookmark(Media media);

        void download(Media media);

        void categoryChanged(Category category, boolean notify);
    }


}
