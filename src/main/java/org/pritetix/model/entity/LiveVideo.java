/*
 * Represents a Video tied to a LiveFeed.LiveStream, so its URL, live state and identity can come
 * from the stream rather than from an episode. It is built either from a broadcasting episode plus
 * its stream, or from the stream alone as a placeholder video, as LiveFeed.composeVideos does.
 * loadFollowingEpisode asks the stream loader for what plays next and registers it with the player
 * as a MediaShowWrapper, or registers null when nothing follows. The stream is written to a Parcel
 * after the base Video fields.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.player.PlayerHost;

import app.content.LiveStreamLoader;
import app.content.ServiceRepository;

import errors.ErrorFormatter;

import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.NoSuchElementException;

import org.pritetix.misc.Optional;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.SchedulerProvider;

public class LiveVideo extends Video implements LiveStreamCapable {
    private LiveFeed.LiveStream liveStream;
    private LiveVideo followingEpisode;

    public LiveVideo() {}

    /**
     * Playback always uses the stream's URL, not the episode's. A LiveVideo built from a plain
     * Video has no stream and throws here until setLiveStream is called.
     */
    @Override
    public String getUrl() {
        if (getLiveStream() != null)
            return getLiveStream().getUrl();
        else
            throw new IllegalStateException("Setup LiveStream for this video as first.");
    }

    /**
     * With a show id of -1, live state comes from the stream's is24 flag instead of the base
     * check.
     */
    @Override
    public boolean isBroadcastingNow() {
        if (getShowId() == -1)
            return liveStream.is24();
        else
            return super.isBroadcastingNow();
    }

    @Override
    public boolean isSameEpisodeAs(Media media) {
        // Two LiveVideos that both have id -1 carry no episode identity, so they match when their
        // streams' tube ids match.
        if (media instanceof LiveVideo && this.getId() == -1 && media.getId() == -1) {
            return ((LiveVideo) media).getLiveStream().getTubeId() == this.getLiveStream().getTubeId();
        } else {
            return super.isSameEpisodeAs(media);
        }
    }

    @Override
    public void loadFollowingEpisode(PlayerHost player) {
        // Wrapping in Optional and defaulting to an empty one makes an empty result reach the
        // subscriber as an empty value, instead of completing without calling it.
        LiveStreamLoader.loadLiveVideo(this).map(Optional::new).defaultIfEmpty(new Optional<>(null))
                .compose(SchedulerProvider.schedulersTransformer()).subscribe(oLiveVideo -> {
                    // There are three outcomes. If nothing follows, null is registered. A video
                    // with show id -1 gets a wrapper with no show and a one-item playlist.
                    // Otherwise its show is loaded and registered, and errors from that second
                    // load are dropped.
                    if (oLiveVideo.isEmpty())
                        registerFollowingMediaShowWrapper(null, player);
                    else if (!oLiveVideo.isEmpty() && ((LiveVideo) oLiveVideo.get()).getShowId() == -1)
                        registerFollowingMediaShowWrapper(new MediaShowWrapper((Media) oLiveVideo.get(), null, new ArrayList<>(Collections.singletonList((LiveVideo) oLiveVideo.get()))), player);
                    else
                        MediaRepository.loadMediaShow((Media) oLiveVideo.get()).compose(SchedulerProvider.schedulersTransformer())
                                .subscribe(mediaShowWrapper -> registerFollowingMediaShowWrapper(mediaShowWrapper, player), e -> {});
                }, e -> {
                    // Every error is logged, but only NoSuchElementException also registers null
                    // as the following media.
                    Logger.log(ErrorFormatter.format(e));
                    if (e instanceof NoSuchElementException)
                        registerFollowingMediaShowWrapper(null, player);
                });
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields first, then the stream, matching the read order of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.liveStream, flags);
    }

    public LiveVideo(Video video, LiveFeed.LiveStream liveStream) {
        super(video);
        this.liveStream = liveStream;
    }

    protected LiveVideo(Parcel in) {
        super(in);
        this.liveStream = in.readParcelable(LiveFeed.LiveStream.class.getClassLoader());
    }

    /**
     * Builds a placeholder Video from the stream's title, description, URL, image and tube id, the
     * primary service id, and -1 for the remaining numbers, then attaches the stream.
     */
    public LiveVideo(LiveFeed.LiveStream liveStream) {
        super(new Video(-1, ServiceRepository.getPrimaryService().getServiceId(),
                liveStream.getTitle(), liveStream.getDescription(), liveStream.getUrl(),
                null, -1, null, liveStream.getImage(), -1, liveStream.getTubeId(), null));
        this.liveStream = liveStream;
    }
    /**
     * Leaves liveStream null, so getUrl, isBroadcastingNow with show id -1 and toString need
     * setLiveStream called first.
     */
    public LiveVideo(Video video) {
        super(video);
    }

    public static final Parcelable.Creator<LiveVideo> CREATOR = new Parcelable.Creator<LiveVideo>() {
        @Override
        public LiveVideo createFromParcel(Parcel in) {
            return new LiveVideo(in);
        }

        @Override
        public LiveVideo[] newArray(int size) {
            return new LiveVideo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LiveFeed.LiveStream getLiveStream() {
        return liveStream;
    }

    @Override
    public int getMediaType() {
        return 3;
    }

    @Override
    public boolean isLive() {
        return true;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public LiveVideo setLiveStream(LiveFeed.LiveStream liveStream) {
        this.liveStream = liveStream;
        return this;
    }

    @Override
    public String toString() {
        return "Live tubeId: " + liveStream.getTubeId() + " is24: " + (liveStream.is24() ? "true" : "false") + " " + super.toString();
    }
}
