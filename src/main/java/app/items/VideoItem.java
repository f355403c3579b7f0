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
     * Item with no video or actions. refreshState skips the recency update for it.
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
        this.isRecentNews.set(false);
        this.isPlaying.set(false);
        // The share button shows only when the video has a URL.
        this.shareButtonVisible.set(!TextUtils.isEmpty(this.video.getUrl()));
        this.tagTitle.set(video.getShowTitle());
        this.itemTitle.set(video.getTitle());
        this.itemImage.set(video.getImage());
        // The duration reaches the base class scaled by 1000.
        setDateAndDuration(video.getPubDate(), video.getDuration() * 1000);
        this.isRecentNews.set(TimeFormatter.isRecent(video));
    }

    @Override
    public void onPlayClick() {
        actions.playVideo(video);
    }

    @Override
    public void refreshState(int playerState, boolean isPlaying) {
        super.refreshState(playerState, isPlaying);
        if (video != null) {
            // Recency is recomputed on every player refresh, not only at construction.
            this.isRecentNews.set(TimeFormatter.isRecent(video));
        }
    }

    @Override
    protected void onPlayerState(boolean isPlaying) {
        actions.setPlaying(isPlaying);
    }

    public interface VideoActions {
        void playVideo(Video video);

        void setPlaying(boolean isPlaying);
    }

}
