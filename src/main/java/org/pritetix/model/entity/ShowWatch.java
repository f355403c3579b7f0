/*
 * Holds one show subscription, its episode list and an audio flag, and carries all three across
 * Android parcels. createInstance copies the given list, and from then on the list lives inside
 * the object, where callers change it through getEpisodes. The parcel constructor reads the fields
 * in the order writeToParcel writes them: the show, the typed episode list, then the flag as one
 * byte. Episodes compare by id alone, so list lookups such as contains or remove match an episode
 * whatever its title.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.base.Media;

/**
 * A "notify me about new episodes" subscription to an audio or video show, with the episodes
 * already seen (or, for a notification, the new ones).
 */
public class ShowWatch implements Parcelable {

    private Category show;
    /**
     * Mutable list owned by this object; getEpisodes hands out this same list, not a copy.
     */
    private List<MediaInfo> episodes;
    private boolean audio;

    private ShowWatch(Category show, List<MediaInfo> episodes, boolean audio) {
        this.show = show;
        this.episodes = episodes;
        this.audio = audio;
    }

    /**
     * Must stay in step with writeToParcel, because reading in another order would assign the
     * bytes to the wrong fields. The flag reads back true for any nonzero byte.
     */
    protected ShowWatch(Parcel in) {
        show = in.readParcelable(Category.class.getClassLoader());
        episodes = in.createTypedArrayList(MediaInfo.CREATOR);
        audio = in.readByte() != 0;
    }

    /**
     * Keeps its own copy of the episodes, which callers add to.
     */
    public static ShowWatch createInstance(Category show, List<MediaInfo> episodes, boolean audio) {
        // The copy keeps later additions from reaching the caller's list, and keeps the caller's
        // later changes from reaching this one.
        return new ShowWatch(show, new ArrayList<>(episodes), audio);
    }

    public Category getShow() {
        return show;
    }

    public List<MediaInfo> getEpisodes() {
        return episodes;
    }

    public boolean isAudio() {
        return audio;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(show, flags);
        dest.writeTypedList(episodes);
        dest.writeByte((byte) (audio ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ShowWatch> CREATOR = new Parcelable.Creator<ShowWatch>() {
        @Override
        public ShowWatch createFromParcel(Parcel in) {
            return new ShowWatch(in);
        }

        @Override
        public ShowWatch[] newArray(int size) {
            return new ShowWatch[size];
        }
    };

    /**
     * An episode of a watched show, by id; equal when the ids match.
     */
    public static class MediaInfo implements Parcelable {

        private int id;
        private String title;

        public MediaInfo(Media media) {
            this.id = media.getId();
            this.title = media.getTitle();
        }

        protected MediaInfo(Parcel in) {
            id = in.readInt();
            title = in.readString();
        }

        public String getTitle() {
            return title;
        }

        @Override
        public boolean equals(Object o) {
            // The title is ignored, so two entries with the same id and different titles are
            // equal; hashCode returns the id to match.
            return o instanceof MediaInfo && ((MediaInfo) o).id == id;
        }

        @Override
        public int hashCode() {
            return id;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the id first, then the title, the order the parcel constructor reads them
            // back.
            dest.writeInt(id);
            dest.writeString(title);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
            @Override
            public MediaInfo createFromParcel(Parcel in) {
                return new MediaInfo(in);
            }

            @Override
            public MediaInfo[] newArray(int size) {
                return new MediaInfo[size];
            }
        };
    }
}
