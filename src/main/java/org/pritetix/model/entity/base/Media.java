/*
 * Media items (audio or video, recorded or live) that are read from JSON through Gson, passed
 * between Android components as Parcelables and played by the player. Playback uses a downloaded
 * file when one exists and otherwise the remote URL. Timing is built from the publish date plus a
 * duration in seconds, which drives end dates, schedule text and the check for a following
 * episode. Saved playback progress comes from MediaRepository as a fraction and is turned into
 * percent or milliseconds. Subclasses supply the concrete media type and live flag, and may load
 * the next episode, which they hand to registerFollowingMediaShowWrapper to schedule a handler
 * callback.
 */
package org.pritetix.model.entity.base;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.player.PlayerHost;

import app.content.ServiceRepository;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.TimeFormatter;

import com.google.gson.annotations.SerializedName;

public abstract class Media implements Parcelable {
    /**
     * Cap used when resuming: seeking never goes past 90% of the duration, so resumed playback
     * does not land right at the end.
     */
    public static final float MAXIMUM_PROGRES_TO_SEEK = 0.9f;

    public static final String IMAGE_PLACEHOLDER_NAME = "00000000-0000-0000-0000-000000000000_r1.gif";

    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_LIVEAUDIO = 2;
    public static final int TYPE_LIVEVIDEO = 3;

    private int id;

    /**
     * Gson maps the JSON keys siteId, zone and zoneTitle onto the service and show fields below.
     */
    @SerializedName("siteId")
    private int serviceId;

    private String title;
    private String introduction;
    private String url;
    private Date pubDate;

    @SerializedName("zone")
    private int showId;

    @SerializedName("zoneTitle")
    private String showTitle;

    private String image;

    /**
     * Transient, so Gson leaves it out; it is not parcelled either, so a restored or copied object
     * starts at true.
     */
    private transient boolean playerImage = true;

    /**
     * Length in seconds; -1 marks an unknown duration.
     */
    private int duration;

    private int tubeId;

    private File offlineFile;

    private Service service;

    public Media(File offlineFile) {
        this.offlineFile = offlineFile;
    }

    protected Media(int id, int serviceId, String title, String introduction, String url, Date pubDate, int showId, String showTitle, String image, int duration, int tubeId, File offlineFile) {
        this.id = id;
        this.serviceId = serviceId;
        this.title = title;
        this.introduction = introduction;
        this.url = url;
        this.pubDate = pubDate;
        this.showId = showId;
        this.showTitle = showTitle;
        this.image = image;
        this.duration = duration;
        this.tubeId = tubeId;
        this.offlineFile = offlineFile;
    }

    /**
     * Copy constructor
     *
     * @param media object to copy properties from
     */
    public Media(Media media) {
        this.id = media.id;
        this.serviceId = media.serviceId;
        this.title = media.title;
        this.introduction = media.introduction;
        this.url = media.url;
        this.pubDate = media.pubDate;
        this.showId = media.showId;
        this.showTitle = media.showTitle;
        this.image = media.image;
        this.duration = media.duration;
        this.tubeId = media.tubeId;
        // The resolved service and the player-image flag are not copied; getService looks the
        // service up again on demand.
        this.offlineFile = media.offlineFile;
    }

    public Media() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one method must
     * be mirrored in the other or later fields get the wrong values.
     */
    protected Media(Parcel in) {
        id = in.readInt();
        serviceId = in.readInt();
        title = in.readString();
        introduction = in.readString();
        url = in.readString();

        // parsing date from milliseconds or setting it to null if is not set
        long pubDateLong = in.readLong();
        // -1 is the sentinel writeToParcel uses for a missing publish date.
        pubDate = pubDateLong == -1 ? null : new Date(pubDateLong);

        showId = in.readInt();
        showTitle = in.readString();
        image = in.readString();
        duration = in.readInt();
        tubeId = in.readInt();
        offlineFile = (File) in.readSerializable();
        // Uses Service's class loader so the nested Parcelable can be rebuilt.
        service = in.readParcelable(Service.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(serviceId);
        dest.writeString(title);
        dest.writeString(introduction);
        dest.writeString(url);
        dest.writeLong(pubDate != null ? pubDate.getTime() : -1);
        dest.writeInt(showId);
        dest.writeString(showTitle);
        dest.writeString(image);
        dest.writeInt(duration);
        dest.writeInt(tubeId);
        dest.writeSerializable(offlineFile);
        dest.writeParcelable(service, flags);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses the id alone, so two subclasses of different media types that share an id
        // are equal; hashCode matches this.
        if (obj instanceof Media) {
            Media other = (Media) obj;
            return getId() == other.getId();
        } else  {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return getId();
    }

    /**
     * @return date when this media will be finished, or null if its duration is unknown
     */
    public Date getActualEndDate() {
        if (getDuration() == -1) {
            // no end date if duration is unknown
            return null;
        } else {
            return getEndDate();
        }
    }

    /**
     * Adds the duration in seconds to the publish date, e.g. 20:00:00 plus 1800 s gives 20:30:00;
     * getPubDate falls back to the current time when no date is set.
     */
    public Date getEndDate() {
        Date pubDate = getPubDate();
        return ((pubDate == null && getDuration() != -1) ? null : new Date(pubDate.getTime() + getDuration() * 1000));
    }

    public int getDuration() {
        return duration;
    }

    public String getFormattedDuration() {
        return TimeFormatter.formatDuration(duration * 1000);
    }

    public String getFormattedProgress() {
        int millis = getProgressInMillis();
        return TimeFormatter.formatDuration(millis);
    }

    public int getId() {
        return id;
    }

    /**
     * @return ID used when sharing this media; by default its own id
     */
    public int getIdForSharing() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public abstract int getMediaType();

    /**
     * When a file object is set but has no path, the download location is resolved from this media
     * through DeviceInfo and stored for later calls.
     */
    public File getOfflineFile() {
        if (offlineFile != null && offlineFile.getPath() == null) {
            offlineFile = DeviceInfo.getDownloadFile(this);
        }
        return offlineFile;
    }

    public String getPlaybackUrl() {
        // The local file wins only if it is actually on disk; otherwise playback streams from the
        // URL.
        if (getOfflineFile() != null && getOfflineFile().exists()) {
            return Uri.fromFile(getOfflineFile()).toString();
        } else {
            return getUrl();
        }
    }

    /**
     * Returns progress (0 - 100) of the media playback
     */
    public int getProgress() {
        Media mediaProxy = this;
        float progress = MediaRepository.getSavedProgress(mediaProxy);
        // Saved progress is a fraction 0–1, e.g. 0.456 rounds to 46.
        return Math.round(progress * 100); // 0 - 1.0 [percent in float]
    }

    public int getProgressInMillis() {
        int durationInSeconds = getDuration();
        Media mediaProxy = this;
        float progress = MediaRepository.getSavedProgress(mediaProxy);
        // Duration in seconds times fraction, in milliseconds: 600 s at 0.5 gives 300000.
        return Math.round(durationInSeconds * progress * 1000); // in millis
    }

    public int getProgressInMillsWithLimitBeforeEnd() {
        // E.g. 600 s gives a cap of 540000 ms, so saved progress of 0.95 (570000 ms) resumes at
        // 540000.
        int fullDurationInMillis = Math.round(getDuration() * MAXIMUM_PROGRES_TO_SEEK * 1000);
        return Math.min(getProgressInMillis(), fullDurationInMillis);
    }

    /**
     * @return publish date, or the current date if none is set
     */
    public Date getPubDate() {
        if (pubDate != null) {
            return pubDate;
        }
        return new Date();
    }

    public long getPubDateTimestamp() {
        return getPubDate().getTime();
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getShowId() {
        return showId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getTubeId() {
        return tubeId;
    }

    /**
     * Combines type and id so different media types with the same id stay apart, e.g. video id 42
     * gives "1-42".
     */
    public String getTypeId() {
        return getMediaType() + "-" + getId();
    }

    public String getUrl() {
        return url;
    }

    public String getWideImage() {
        return getImage();
    }

    public boolean hasPlayerImage() {
        return playerImage;
    }

    public boolean isAudio() {
        // Live audio counts as audio, just as live video counts as video in isVideo.
        return getMediaType() == TYPE_AUDIO || getMediaType() == TYPE_LIVEAUDIO;
    }

    public boolean isBroadcastingNow() {
        return TimeFormatter.isRecent(this);
    }

    public abstract boolean isLive();

    public boolean isPlannedForFuture() {
        return TimeFormatter.isScheduledInFuture(this);
    }

    public boolean isFollowingEpisode(Media media) {
        // The given media's end date is checked first, and this media's end date is used as the
        // boundary.
        if (media.getEndDate() == null) {
            throw new IllegalStateException("Following episode can't be checked this way when end date is unknown");
        }
        // same tube and published at this media's end or within one minute after it
        return getTubeId() == media.getTubeId() && (media.getPubDate().equals(getEndDate()) || media.getPubDate()
                .after(getEndDate()) && media.getPubDate().before(new Date(getEndDate().getTime() + 60000L)));
    }

    public boolean isSameEpisodeAs(Media media) {
        return media.getShowId() == this.getShowId() && media.getId() == this.getId();
    }

    public boolean isVideo() {
        return getMediaType() == TYPE_VIDEO || getMediaType() == TYPE_LIVEVIDEO;
    }

    /**
     * Loads the episode following this one. Does nothing by default.
     *
     * @param host host notified about the following episode
     */
    public void loadFollowingEpisode(PlayerHost host) {
        // empty implementation so child classes don't need to override it
    }

    /**
     * With no wrapper it schedules onMediaFinished for when this media ends; with a wrapper it
     * schedules updateMedia for when the next show airs. Either way, pending handler callbacks and
     * messages are cleared first, so only one timer is active.
     */
    protected void registerFollowingMediaShowWrapper(MediaShowWrapper wrapper, PlayerHost host) {
        Date updateTime;

        if (wrapper == null) {
            // -1 marks media that belong to no show.
            if (getShowId() == -1) {
                // this video is not part of any show so it won't have following video
                return;
            }

            Date endDate = getEndDate();
            if (endDate == null) {
                // we need to create a timer to load next video but it looks like we don't know
                // when this video ends
                throw new IllegalStateException("No upcoming episode was loaded but no end date could be determined");
            }

            // The Date only carries a delay in ms: time until the end plus the host's poll
            // interval, e.g. end in 120000 ms with a 30000 ms interval waits 150000 ms.
            updateTime = new Date(endDate.getTime() - new Date().getTime() + host.getPollInterval());
            host.getHandler().removeCallbacksAndMessages(null);
            Media me = this;
            host.getHandler().postDelayed(() -> host.onMediaFinished(me), updateTime.getTime());
        } else {
            // Falls back to the next media's publish date when this media's duration is unknown.
            Date currentEndDate = getActualEndDate() == null ? wrapper.getMedia().getPubDate() : getActualEndDate();

            if (currentEndDate == null) {
                // we got following video while this video have no end date and
                // loaded video have no publish date, so fail here
                throw new RuntimeException("Loaded following episode for video with ID " + getId() + " while this video didn't have end time specified and following wideo didn't have publish time specified.");
            }

            host.getHandler().removeCallbacksAndMessages(null);

            updateTime = new Date(currentEndDate.getTime() - new Date().getTime() + host.getPollInterval());

            Media me = this;

            // set up to update again when new show will be aired
            host.getHandler().postDelayed(() -> host.updateMedia(me, wrapper), updateTime.getTime());
        }

    }

    /**
     * Returns "" for media outside a show, otherwise the publish and end times in the default
     * locale, e.g. "20:00 - 20:30".
     */
    public String startEndTime() {
        if (this.showId == -1)
            return "";

        SimpleDateFormat hmf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String pub = hmf.format(this.getPubDate());
        String end = hmf.format(this.getEndDate());
        return String.format(Locale.getDefault(), "%s - %s", pub, end);
    }

    public String getDownloadUrl() {
        return url;
    }

    public void setHasPlayerImage(boolean hasPlayerImage) {
        playerImage = hasPlayerImage;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOfflineFile(File offlineFile) {
        this.offlineFile = offlineFile;
    }

    public void setPubDate(Date pubDate) {
        this.pubDate = pubDate;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Media setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        return title;
    }

    public Service getService() {
        // Looked up by serviceId on first use and cached; copied objects look it up again.
        if (service == null) {
            service = ServiceRepository.getServiceById(serviceId);
        }

        return service;
    }
}
