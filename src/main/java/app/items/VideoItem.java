/*
 * Row model for one video that fills the inherited observable fields from a Video and forwards
 * play taps and selection changes to a VideoActions callback.
 */
package app.items;

import android.content.Context;
import android.text.TextUtils;

import org.pritetix.model.entity.Video;
import org.pritetix.utils.TimeFormatter;

/**
 * List item for a video.
 */
public class VideoItem extends MediaItemBase {
    private VideoActions actions;
    private Video video;

    /**
     * Leaves video and actions null, so onChange skips the recency update.
     */
    public VideoItem() {
        super(null, null);
    }

    /**
     * Constructs VideoItem
     *
     * @param context Context
     * @param video   Video object
     * @param actions VideoActions listener instance
     */
    public VideoItem(Context context, Video video, VideoActions actions) {
        super(context, video);
        this.video = video;
        this.actions = actions;
        this.isRead.set(false);
        this.recent.set(false);
        this.current.set(false);
        this.hasUrl.set(!TextUtils.isEmpty(this.video.getUrl()));
        this.showTitle.set(video.getShowTitle());
        this.title.set(video.getTitle());
        this.imageUrl.set(video.getImage());
        // The duration is multiplied by 1000 before being passed on, so 90 becomes 90000.
        setDateAndDuration(video.getPubDate(), video.getDuration() * 1000);
        // Recency is set here and refreshed on each onChange call while a video is present.
        this.recent.set(TimeFormatter.isRecent(video));
    }

    @Override
    public void onItemClick() {
        actions.playVideo(video);
    }

    @Override
    public void onChange(int mediaId, boolean reminderSet) {
        super.onChange(mediaId, reminderSet);
        if (video != null) {
            this.recent.set(TimeFormatter.isRecent(video));
        }
    }

    @Override
    protected void setSelected(boolean isPlaying) {
        // Selection is not stored here; the playing state only goes to the callback.
        actions.setPlaying(isPlaying);
    }

    public interface VideoActions {
        void playVideo(Video video);

        void setPlaying(boolean isPlaying);
    }

}
