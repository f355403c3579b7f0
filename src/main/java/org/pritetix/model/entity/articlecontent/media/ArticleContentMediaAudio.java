/*
 * Wraps an Audio item as a playable block of article content, read from JSON through the Gson
 * names or rebuilt from a Parcel. The Parcel constructor and writeToParcel keep the same order
 * after the base class's fields: identifier, html, then audio. Playback runs through the inherited
 * player methods, with this class supplying the URL and title from the audio and keeping the
 * player controls on screen after resume.
 */
package org.pritetix.model.entity.articlecontent.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.ui.PlayerView;

import org.pritetix.ctvideo.R;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;

import com.google.gson.annotations.SerializedName;

public class ArticleContentMediaAudio extends ArticleContentMediaPlayable {

    /**
     * Nested identifier that is parceled with the item; when built from an Audio it holds the id
     * as a decimal string, so id 57 becomes "57".
     */
    private ObjectIdentifier objectIdentifier;
    private String         html;
    @SerializedName("itemData")
    private Audio          audio;

    public ArticleContentMediaAudio(Parcel source) {
        super(source);

        objectIdentifier = source.readParcelable(ObjectIdentifier.class.getClassLoader());
        html             = source.readString();
        audio            = source.readParcelable(Audio.class.getClassLoader());
    }

    @Override
    public void onResume(PlayerView playerView) {
        // The base resume runs first so the player view is attached and the surface set before the
        // controller is changed; it needs createPlayer to have run, or getPlayer() is null.
        super.onResume(playerView);

        // A timeout of 0 keeps the ExoPlayer controller shown instead of auto-hiding it, and with
        // hide-on-touch off a tap cannot dismiss it either, so the audio controls stay visible.
        playerView.setControllerShowTimeoutMs(0);
        playerView.setControllerHideOnTouch(false);
        playerView.showController();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeParcelable(objectIdentifier, flags);
        dest.writeString(html);
        dest.writeParcelable(audio, flags);
    }

    public ArticleContentMediaAudio(Audio audio) {
        this.objectIdentifier = new ObjectIdentifier(audio.getId());
        // Items built from an Audio get empty html rather than null.
        this.html             = "";
        this.audio            = audio;
    }

    @Override
    public int getAdapterId() {
        // Uses the audio's own id rather than the nested identifier, so both construction paths
        // give the same adapter id.
        return audio.getId();
    }

    public Audio getAudio() {
        return audio;
    }

    @Override
    public Media getMedia() {
        return getAudio();
    }

    @Override
    public String getPlaybackUrl() {
        return audio.getPlaybackUrl();
    }

    public String getPreviewImageUrl(int width) {
        return DeviceInfo.buildImageUrl(audio.getImage(), width, 0);
    }

    @Override
    public String getTitle() {
        return audio.getTitle();
    }

    @Override
    public int getViewType() {
        return R.layout.item_article_detail_media_audio;
    }

    public void markMediaBackground() {
        audio.setHasPlayerImage(false);
    }

    private static class ObjectIdentifier implements Parcelable {

        @SerializedName("AudioItemIdentifier")
        private String audioItemIdentifier;
        @SerializedName("AudioType")
        private int    audioType;

        protected ObjectIdentifier(Parcel in) {
            audioItemIdentifier = in.readString();
            audioType = in.readInt();
        }

        public static final Creator<ObjectIdentifier> CREATOR = new Creator<ObjectIdentifier>() {
            @Override
            public ObjectIdentifier createFromParcel(Parcel in) {
                return new ObjectIdentifier(in);
            }

            @Override
            public ObjectIdentifier[] newArray(int size) {
                return new ObjectIdentifier[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(audioItemIdentifier);
            dest.writeInt(audioType);
        }

        public ObjectIdentifier(int audioId) {
            audioItemIdentifier = Integer.toString(audioId);
            audioType = 4;
        }
    }
}
