/*
 * Wraps a Video as playable article content, parceled after the base fields as id, html and video,
 * in the order the Parcel constructor reads them. It adds an aspect ratio and a render listener,
 * which is transient and so neither parceled nor serialized.
 */
package org.pritetix.model.entity.articlecontent.media;

import android.os.Parcel;

import com.google.android.exoplayer2.Player;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;

import app.player3.FirstFrameListener;

import com.google.gson.annotations.SerializedName;

public class ArticleContentMediaVideo extends ArticleContentMediaPlayable {

    private int               objectIdentifier;
    private String            html;
    @SerializedName("itemData")
    private Video             video;
    private transient Player.Listener renderListener;

    public ArticleContentMediaVideo(Parcel source) {
        super(source);

        objectIdentifier = source.readInt();
        html = source.readString();
        video = source.readParcelable(Video.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(objectIdentifier);
        dest.writeString(html);
        dest.writeParcelable(video, flags);
    }

    public ArticleContentMediaVideo(Video video) {
        this.objectIdentifier = video.getId();
        // Items built from a Video store its URL in the html field.
        this.html             = video.getUrl();
        this.video            = video;
    }

    @Override
    public int getAdapterId() {
        return objectIdentifier;
    }

    public float getAspectRatio() {
        // Height over width, e.g. 1080 / 1920 = 0.5625; float division means a width of 0 yields
        // Infinity or NaN instead of throwing.
        return ((float) video.getHeight()) / ((float) video.getWidth());
    }

    @Override
    public Media getMedia() {
        return getVideo();
    }

    public String getPreviewImageUrl(int width) {
        return DeviceInfo.buildImageUrl(video.getImage(), width, 0, true);
    }

    public Player.Listener getRenderListener() {
        return renderListener;
    }

    public Video getVideo() {
        return video;
    }

    @Override
    public int getViewType() {
        return R.layout.item_article_detail_media_video;
    }

    /**
     * Accepts a FirstFrameListener but stores and returns it as a Player.Listener.
     */
    public void setRenderListener(FirstFrameListener listener) {
        this.renderListener = listener;
    }
}
