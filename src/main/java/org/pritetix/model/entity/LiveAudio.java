/*
 * Turns an Audio into a live stream item: its url, its on-air state and its identity come from the
 * attached LiveFeed.LiveStream, not from the show data alone. It reports media type 2 and is
 * always live. loadFollowingEpisode asks the live stream loader for the next item and hands the
 * result, or null, to registerFollowingMediaShowWrapper. The stream is written to the Parcel after
 * the Audio fields and read back in the same order.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.util.Log;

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

public class LiveAudio extends Audio implements LiveStreamCapable {

    private LiveFeed.LiveStream liveStream;

    private LiveAudio followingEpisode;

    public LiveAudio(){}

    public LiveAudio(Audio audio, LiveFeed.LiveStream liveStream) {
        super(audio);
        this.liveStream = liveStream;
    }

    public LiveAudio(LiveFeed.LiveStream liveStream) {
        // Builds the base Audio from the stream alone: it fills in the primary service id and the
        // stream's title, description, url, image and tubeId, and passes -1 or null for the rest,
        // so getId() returns -1 for such an item.
        super(new Audio(-1, ServiceRepository.getPrimaryService().getServiceId(), liveStream.getTitle(), liveStream.getDescription(), liveStream.getUrl(), null, -1, null, liveStream.getImage(), -1, liveStream.getTubeId(), null));
        this.liveStream = liveStream;
    }

    /**
     * Leaves liveStream null, so getUrl throws until setLiveStream has been called.
     */
    public LiveAudio(Audio audio) {
        super(audio);
    }

    @Override
    public String getUrl() {
        // A LiveAudio has no usable url without a stream, so a missing stream throws
        // IllegalStateException instead of returning null.
        if (getLiveStream() == null) {
            throw new IllegalStateException("Setup LiveStream for this audio as first.");
        }

        return getLiveStream().getUrl();
    }

    @Override
    public boolean isBroadcastingNow() {
        // Without a show (showId -1) the item counts as broadcasting only if its stream runs
        // around the clock; otherwise the Audio rule decides.
        if (getShowId() == -1) {
            return liveStream.is24();
        }
        return super.isBroadcastingNow();
    }

    @Override
    public boolean isSameEpisodeAs(Media media) {
        // Two live items that both have id -1 count as the same episode when their streams share a
        // tubeId, for example both 12; in every other case the Audio comparison decides.
        if (media instanceof LiveAudio && getId() == -1 && media.getId() == -1) {
            return ((LiveAudio) media).getLiveStream().getTubeId() == getLiveStream().getTubeId();
        }

        return super.isSameEpisodeAs(media);
    }

    @Override
    public void loadFollowingEpisode(PlayerHost playerHost) {
        // An empty result from the loader is turned into an Optional wrapping null, so the
        // subscriber always receives one value and handles absence in the first branch.
        LiveStreamLoader.loadLiveAudio(this)
                .map(Optional::new)
                .defaultIfEmpty(new Optional<>(null))
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(optional -> {
                    if(optional.isEmpty()) {
                        registerFollowingMediaShowWrapper(null, playerHost);
                    }
                    else if(!optional.isEmpty() && optional.get().getShowId() == -1) {
                        // A loaded item without a show is wrapped on its own as a one-item list;
                        // the cast requires the loader to have returned a LiveAudio.
                        registerFollowingMediaShowWrapper(new MediaShowWrapper(optional.get(), null, new ArrayList<>(Collections.singletonList((LiveAudio) optional.get()))), playerHost);
                    }
                    else {
                        // Items that have a show load that show first; if this inner load fails,
                        // nothing is registered.
                        MediaRepository.loadMediaShow(optional.get())
                                .compose(SchedulerProvider.schedulersTransformer())
                                .subscribe(mediaShowWrapper -> {
                                    registerFollowingMediaShowWrapper(mediaShowWrapper, playerHost);
                                }, throwable -> {
                                    // Errors are ignored
                                });
                    }

                }, throwable -> {
                    Logger.error(ErrorFormatter.format(throwable));
                    // Only NoSuchElementException clears the following item by registering null;
                    // any other error is just logged.
                    if(throwable instanceof NoSuchElementException) {
                        registerFollowingMediaShowWrapper(null, playerHost);
                    }
                    Log.d("FOLLOWING VID", "Error");
                });
    }

    ///// Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Audio fields go first and the stream last; the Parcel constructor reads in the same
        // order.
        super.writeToParcel(dest, flags);

        dest.writeParcelable(this.liveStream, flags);
    }

    protected LiveAudio(Parcel in) {
        super(in);
        this.liveStream = in.readParcelable(LiveFeed.LiveStream.class.getClassLoader());
    }

    public static final Creator<LiveAudio> CREATOR = new Creator<LiveAudio>() {

        @Override
        public LiveAudio createFromParcel(Parcel source) {
            return new LiveAudio(source);
        }

        @Override
        public LiveAudio[] newArray(int size) {
            return new LiveAudio[size];
        }
    };

    @Override
    public LiveFeed.LiveStream getLiveStream() {
        return this.liveStream;
    }

    @Override
    public int getMediaType() {
        // Type code 2 is what this class reports for live audio.
        return 2;
    }

    @Override
    public boolean isLive() {
        return true;
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public LiveAudio setLiveStream(LiveFeed.LiveStream liveStream) {
        this.liveStream = liveStream;
        return this;
    }

    @Override
    public String toString() {
        // Reads the stream's tubeId and is24 flag, so liveStream must be set before this is
        // called.
        StringBuilder sb = new StringBuilder();
        sb.append("Live tubeId: ");
        sb.append(liveStream.getTubeId());
        sb.append(" is24: ");
        sb.append(liveStream.is24() ? "true" : "false");
        sb.append(" ");
        sb.append(super.toString());

        return sb.toString();
    }
}
