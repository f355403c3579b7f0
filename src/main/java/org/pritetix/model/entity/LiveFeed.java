/*
 * Turns the raw live streams and blogs of one feed into live items and today's schedule, and hands
 * a filtered copy to screens as a LiveDataWrapper. The audio and video stream lists and the blogs
 * are the source data and the only state written to a Parcel. The live and schedule lists are
 * rebuilt from the streams by composeAudios, composeVideos and composeSchedule. Being live depends
 * on the current time, so compose runs again on each createLiveDataWrapper, getLiveAudios and
 * getLiveVideos call, clearing and refilling the same list objects. The nested LiveStream carries
 * one stream's metadata and its episodes.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.content.ServiceRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.TimeFormatter;

public class LiveFeed implements Parcelable {
    private List<LiveStream> audioLiveStreams;
    private List<LiveStream> videoLiveStreams;
    private List<Article> liveBlogs;

    /**
     * These derived lists are transient, so they are left out of serialization and filled only by
     * the compose methods.
     */
    private transient List<LiveAudio> liveAudios;
    private transient List<LiveVideo> liveVideos;
    private transient List<Audio> todayAudioSchedule;
    private transient List<Video> todayVideoSchedule;

    /**
     * Reads the three source lists in the order writeToParcel writes them, then builds the derived
     * lists at once.
     */
    protected LiveFeed(Parcel in) {
        this.audioLiveStreams = DeviceInfo.readParcelableList(in, LiveStream.class);
        this.videoLiveStreams = DeviceInfo.readParcelableList(in, LiveStream.class);
        this.liveBlogs = DeviceInfo.readParcelableList(in, Article.class);
        this.liveAudios = new ArrayList<>();
        this.liveVideos = new ArrayList<>();
        this.todayAudioSchedule = new ArrayList<>();
        this.todayVideoSchedule = new ArrayList<>();
        composeAudios();
        composeVideos();
        composeSchedule();
    }

    /**
     * Gives each audio stream at most one live entry: its first Audio episode that is broadcasting
     * now. If no episode is, the entry is the stream itself when is24 is set. Streams with neither
     * are left out.
     */
    private void composeAudios() {
        liveAudios.clear();
        for (LiveStream liveStream: audioLiveStreams) {
            LiveAudio liveAudio = null;
            for (Media media: liveStream.getEpisodes()) {
                if (media instanceof Audio && media.isBroadcastingNow()) {
                    liveAudio = new LiveAudio((Audio) media, liveStream);
                    break;
                }
            }
            if (liveAudio == null && liveStream.is24())
                liveAudio = new LiveAudio(liveStream);
            if (liveAudio != null)
                liveAudios.add(liveAudio);
        }
    }

    private void composeSchedule() {
        // One timestamp serves the whole pass, so both schedules are judged against the same day.
        Date today = new Date();
        // Keeps only episodes dated today and still planned for the future. When the service
        // disables the tab, the schedule is emptied instead.
        if (ServiceRepository.getPrimaryService().isEnableAudioScheduleTab()) {
            List<Audio> audios = new ArrayList<>();
            for (LiveStream liveStream : audioLiveStreams)
                for (Media media : liveStream.getEpisodes())
                    if (media instanceof Audio && TimeFormatter.isSameDay(media.getPubDate(), today) && media.isPlannedForFuture())
                        audios.add(((Audio) media));
            // Sorts ascending by publication date, which the merge in the LiveDataWrapper
            // constructor relies on.
            Collections.sort(audios, (a1, a2) -> a1.getPubDate().compareTo(a2.getPubDate()));
            // Clears and refills rather than replacing, so the list object stays the same one the
            // getters have already handed out.
            todayAudioSchedule.clear();
            todayAudioSchedule.addAll(audios);
        } else {
            todayAudioSchedule.clear();
        }
        if (ServiceRepository.getPrimaryService().isEnableVideoScheduleTab()) {
            List<Video> videos = new ArrayList<>();
            for (LiveStream liveStream : videoLiveStreams)
                for (Media media : liveStream.getEpisodes())
                    if (media instanceof Video && TimeFormatter.isSameDay(media.getPubDate(), today) && media.isPlannedForFuture())
                        videos.add((Video) media);
            Collections.sort(videos, (v1, v2) -> v1.getPubDate().compareTo(v2.getPubDate()));
            todayVideoSchedule.clear();
            todayVideoSchedule.addAll(videos);
        } else {
            todayVideoSchedule.clear();
        }
    }

    /**
     * Same rule as composeAudios, applied to video streams and Video episodes.
     */
    private void composeVideos() {
        liveVideos.clear();
        for (LiveStream liveStream: videoLiveStreams) {
            LiveVideo liveVideo = null;
            for (Media media: liveStream.getEpisodes()) {
                if (media instanceof Video && media.isBroadcastingNow()) {
                    liveVideo = new LiveVideo((Video) media, liveStream);
                    break;
                }
            }
            if (liveVideo == null && liveStream.is24())
                liveVideo = new LiveVideo(liveStream);
            if (liveVideo != null)
                liveVideos.add(liveVideo);
        }
    }

    public void compose() {
        composeAudios();
        composeVideos();
        composeSchedule();
    }

    /**
     * Composes again first, then copies the selected lists into fresh ones, so the wrapper is not
     * changed when this feed later clears its own lists. A schedule is copied only when both the
     * scheduler flag and the matching media flag are set. For example, LIVE_FEED gives blogs and
     * both live kinds but no schedule.
     */
    public LiveDataWrapper createLiveDataWrapper(LiveDataWrapper.LiveDataSet liveDataSet) {
        compose();
        List<Article> liveBlogs = new ArrayList<>();
        List<LiveAudio> liveAudios = new ArrayList<>();
        List<LiveVideo> liveVideos = new ArrayList<>();
        List<Audio> todayAudioSchedule = new ArrayList<>();
        List<Video> todayVideoSchedule = new ArrayList<>();
        if (liveDataSet.isLoadBlogs())
            liveBlogs.addAll(this.liveBlogs);
        if (liveDataSet.isLoadAudio()) {
            liveAudios.addAll(this.liveAudios);
            if (liveDataSet.isLoadScheduler())
                todayAudioSchedule.addAll(this.todayAudioSchedule);
        }
        if (liveDataSet.isLoadVideo()) {
            liveVideos.addAll(this.liveVideos);
            if (liveDataSet.isLoadScheduler())
                todayVideoSchedule.addAll(this.todayVideoSchedule);
        }
        return new LiveDataWrapper(
                liveBlogs,
                liveAudios,
                liveVideos,
                todayAudioSchedule,
                todayVideoSchedule);
    }

    /**
     * Composes again on each call because broadcast state changes over time. The returned list is
     * the feed's own and is cleared and refilled by the next compose.
     */
    public List<LiveAudio> getLiveAudios() {
        composeAudios();
        return liveAudios;
    }

    public List<LiveVideo> getLiveVideos() {
        composeVideos();
        return liveVideos;
    }

    public static final Creator<LiveFeed> CREATOR = new Creator<LiveFeed>() {
        @Override
        public LiveFeed createFromParcel(Parcel in) {
            return new LiveFeed(in);
        }

        @Override
        public LiveFeed[] newArray(int size) {
            return new LiveFeed[size];
        }
    };

    /**
     * Starts with every list empty, so compose and createLiveDataWrapper work on an empty feed.
     */
    public LiveFeed(boolean setDefaultLists) {
        this.audioLiveStreams = new ArrayList<>();
        this.videoLiveStreams = new ArrayList<>();
        this.liveBlogs = new ArrayList<>();
        this.liveAudios = new ArrayList<>();
        this.liveVideos = new ArrayList<>();
        this.todayAudioSchedule = new ArrayList<>();
        this.todayVideoSchedule = new ArrayList<>();
    }

    /**
     * Creates only the derived lists; the stream and blog lists stay null here. compose,
     * writeToParcel and createLiveDataWrapper dereference them, so they must be set before those
     * calls.
     */
    public LiveFeed() {
        this.liveAudios = new ArrayList<>();
        this.liveVideos = new ArrayList<>();
        this.todayAudioSchedule = new ArrayList<>();
        this.todayVideoSchedule = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (audio streams, video streams, blogs) must match the reads in the Parcel
        // constructor.
        dest.writeParcelableArray(audioLiveStreams.toArray(new LiveStream[0]), flags);
        dest.writeParcelableArray(videoLiveStreams.toArray(new LiveStream[0]), flags);
        dest.writeParcelableArray(liveBlogs.toArray(new Article[0]), flags);
    }

    /**
     * Holds the metadata and episodes of a single stream, which LiveFeed scans to find what is on
     * now and what is planned for today.
     */
    public static class LiveStream implements Parcelable {
        private int id;
        private boolean is24;
        private String url;
        private String title;
        private String introduction;
        private String image;
        private List<Media> episodes;

        public LiveStream() {
        }

        /**
         * Two streams are equal when their ids match. Any other object falls back to the inherited
         * identity check.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof LiveStream)
                return ((LiveStream) obj).getTubeId() == this.getTubeId();
            else
                return super.equals(obj);
        }

        public static final Creator<LiveStream> CREATOR = new Creator<LiveStream>() {
            @Override
            public LiveStream createFromParcel(Parcel in) {
                return new LiveStream(in);
            }

            @Override
            public LiveStream[] newArray(int size) {
                return new LiveStream[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match the Parcel constructor. is24 is written as one byte,
            // and a null episode list is written as a null array.
            dest.writeInt(this.id);
            dest.writeByte(this.is24 ? (byte) 1 : (byte) 0);
            dest.writeString(this.url);
            dest.writeString(this.title);
            dest.writeString(this.introduction);
            dest.writeString(this.image);
            dest.writeParcelableArray(episodes == null ? null : episodes.toArray(new Media[0]), flags);
        }

        protected LiveStream(Parcel in) {
            this.id = in.readInt();
            this.is24 = in.readByte() != 0;
            this.url = in.readString();
            this.title = in.readString();
            this.introduction = in.readString();
            this.image = in.readString();
            this.episodes = DeviceInfo.readParcelableList(in, Media.class);
        }

        public String getDescription() {
            return introduction;
        }

        public List<Media> getEpisodes() {
            return episodes;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public int getTubeId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public boolean is24() {
            return is24;
        }
    }

    public List<LiveStream> getAudioLiveStreams() {
        return audioLiveStreams;
    }

    public List<LiveStream> getVideoLiveStreams() {
        return videoLiveStreams;
    }
}
