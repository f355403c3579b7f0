/*
 * Finds live audio and video streams in the feed held by the application's feed manager and pairs
 * them with today's media items. For a LiveAudio or LiveVideo whose show id is -1, the loaders
 * take today's items of the same tube published after the call, sorted by publication date.
 * Otherwise they take the items that the given object reports as a following episode, and fall
 * back to the tube's streams for which is24 holds. Each chosen item is wrapped again and zipped
 * with its tube's live stream, which is set on it. The remaining methods expose feed status and
 * wrapper objects built from the same feed.
 */
package app.content;

import app.api.cache.ApiClients;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.Date;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveFeed;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.Video;

public class LiveStreamLoader {

    /**
     * For each feed emitted by getFeed, emits every audio live stream whose tube id equals tubeId.
     * The stream completes without emitting if none matches.
     */
    public static Observable<LiveFeed.LiveStream> getAudioLiveStream(int tubeId) {
        return RfeApplication.getInstance().getFeedManager().getFeed()
                .map(LiveFeed::getAudioLiveStreams)
                .flatMap(Observable::fromIterable)
                .filter(liveStream -> matchesAudioTubeId(tubeId, liveStream));
    }

    public static Observable<LiveAudio> loadLiveAudio(LiveAudio liveAudio) {
        // When the show id is -1, the time taken here is the cut-off. Only items whose pubDate is
        // strictly after it are kept, so an item stamped at that instant or earlier is dropped.
        if (liveAudio.getShowId() == -1) {
            Date start = new Date();
            // Items come out oldest first because compareAudioPubDate orders by ascending pubDate.
            // toSortedList emits nothing until loadTodayAudio completes.
            return MediaRepository.loadTodayAudio()
                    .flatMap(Observable::fromIterable)
                    .filter(audio -> isSameAudioTube(liveAudio, audio))
                    .filter(audio -> isAudioPublishedAfter(start, audio))
                    .toSortedList((a1, a2) -> compareAudioPubDate(a1, a2))
                    .flatMapObservable(Observable::fromIterable)
                    .map(LiveAudio::new)
                    .flatMap(liveAudio2 -> updateAudioLiveStream(liveAudio2));
        } else { // it's Live Show case
            // The fallback is subscribed only through switchIfEmpty, so the feed's streams are
            // used only when no following episode is found among today's audio.
            Observable<LiveAudio> liveAudioSingle = getAudioLiveStream(liveAudio.getTubeId())
                    .filter(LiveFeed.LiveStream::is24)
                    .map(LiveAudio::new);
            // Each item from either branch is wrapped in a new LiveAudio before its live stream is
            // attached.
            return MediaRepository.loadTodayAudio()
                    .flatMap(Observable::fromIterable)
                    .filter(audio -> liveAudio.isFollowingEpisode(audio))
                    .switchIfEmpty(liveAudioSingle)
                    .map(LiveAudio::new)
                    .flatMap(liveAudio2 -> refreshAudioLiveStream(liveAudio2));
        }
    }

    /**
     * Handles the same two cases as loadLiveAudio, but over today's videos and the feed's video
     * streams. When the show id is -1, results come out in ascending pubDate order.
     */
    public static Observable<LiveVideo> loadLiveVideo(LiveVideo liveVideo) {
        if (liveVideo.getShowId() == -1) {
            Date start = new Date();
            return MediaRepository.loadTodayVideos()
                    .flatMap(Observable::fromIterable)
                    .filter(video -> isSameVideoTube(liveVideo, video))
                    .filter(video -> isVideoPublishedAfter(start, video))
                    .toSortedList((v1, v2) -> compareVideoPubDate(v1, v2))
                    .flatMapObservable(Observable::fromIterable)
                    .map(LiveVideo::new)
                    .flatMap(liveVideo2 -> updateVideoLiveStream(liveVideo2));
        } else { // it's Live Show case
            Observable<LiveVideo> liveVideoSingle = getVideoLiveStream(liveVideo.getTubeId())
                    .filter(LiveFeed.LiveStream::is24)
                    .map(LiveVideo::new);
            return MediaRepository.loadTodayVideos()
                    .flatMap(Observable::fromIterable)
                    .filter(video -> liveVideo.isFollowingEpisode(video))
                    .switchIfEmpty(liveVideoSingle)
                    .map(LiveVideo::new)
                    .flatMap(liveVideo2 -> refreshVideoLiveStream(liveVideo2));
        }
    }

    public static Observable<LiveFeed.LiveStream> getVideoLiveStream(int tubeId) {
        return RfeApplication.getInstance().getFeedManager().getFeed()
                .map(LiveFeed::getVideoLiveStreams)
                .flatMap(Observable::fromIterable)
                .filter(liveStream -> matchesVideoTubeId(tubeId, liveStream));
    }

    /**
     * Observable.just supplies a single value, so zip emits at most one result and then completes.
     * If the tube has no stream in the feed, the item is dropped without an error. The emitted
     * value is whatever setLiveStream returns.
     */
    private static ObservableSource updateAudioLiveStream(LiveAudio liveAudio2) throws Throwable {
        return Observable.zip(
                Observable.just(liveAudio2),
                getAudioLiveStream(liveAudio2.getTubeId()),
                (audio, stream) -> audio.setLiveStream(stream));
    }

    /**
     * Performs the same zip as updateAudioLiveStream and is used for the show case.
     */
    private static ObservableSource refreshAudioLiveStream(LiveAudio liveAudio2) throws Throwable {
        return Observable.zip(
                Observable.just(liveAudio2),
                getAudioLiveStream(liveAudio2.getTubeId()),
                (audio, stream) -> audio.setLiveStream(stream));
    }

    private static ObservableSource updateVideoLiveStream(LiveVideo liveVideo2) throws Throwable {
        return Observable.zip(
                Observable.just(liveVideo2),
                getVideoLiveStream(liveVideo2.getTubeId()),
                (video, stream) -> video.setLiveStream(stream));
    }

    private static ObservableSource refreshVideoLiveStream(LiveVideo liveVideo2) throws Throwable {
        return Observable.zip(
                Observable.just(liveVideo2),
                getVideoLiveStream(liveVideo2.getTubeId()),
                (video, stream) -> video.setLiveStream(stream));
    }

    public static Observable<Boolean> getLiveEnabled() {
        return RfeApplication.getInstance().getFeedManager().hasLiveFeed();
    }

    /**
     * Builds one wrapper for each feed that getFeed emits, and leaves the choice of contents to
     * LiveFeed.createLiveDataWrapper for the given set.
     */
    public static Observable<LiveDataWrapper> getLiveDataWrapper(LiveDataWrapper.LiveDataSet liveDataSet) {
        return RfeApplication.getInstance().getFeedManager().getFeed()
                .map(liveFeed -> createLiveDataWrapper(liveDataSet, liveFeed));
    }

    /**
     * Calls the REST client directly instead of reading from the feed manager that the other
     * methods use.
     */
    public static Observable<LiveFeed> loadLiveFeed() {
        return ApiClients.getRest().getLiveFeed();
    }

    public static Observable<LiveDataWrapper> getLiveFeedDataWrapper() {
        return getLiveDataWrapper(LiveDataWrapper.LiveDataSet.LIVE_FEED);
    }

    public static Observable<List<LiveVideo>> getLiveVideos() {
        return RfeApplication.getInstance().getFeedManager().getFeed()
                .map(LiveFeed::getLiveVideos);
    }

    private static boolean matchesAudioTubeId(int tubeId, LiveFeed.LiveStream liveStream) throws Throwable {
        return liveStream.getTubeId() == tubeId;
    }

    private static LiveDataWrapper createLiveDataWrapper(LiveDataWrapper.LiveDataSet set, LiveFeed liveFeed) throws Throwable {
        return liveFeed.createLiveDataWrapper(set);
    }

    private static boolean isSameAudioTube(LiveAudio liveAudio, Audio audio) throws Throwable {
        return audio.getTubeId() == liveAudio.getTubeId();
    }

    /**
     * The test is strictly after, so equal timestamps are excluded.
     */
    private static boolean isAudioPublishedAfter(Date start, Audio audio) throws Throwable {
        return audio.getPubDate().after(start);
    }

    private static int compareAudioPubDate(Audio a1, Audio a2) {
        return a1.getPubDate().compareTo(a2.getPubDate());
    }

    private static boolean isVideoPublishedAfter(Date start, Video video) throws Throwable {
        return video.getPubDate().after(start);
    }

    private static int compareVideoPubDate(Video v1, Video v2) {
        return v1.getPubDate().compareTo(v2.getPubDate());
    }

    private static boolean isSameVideoTube(LiveVideo liveVideo, Video video) throws Throwable {
        return video.getTubeId() == liveVideo.getTubeId();
    }

    private static boolean matchesVideoTubeId(int tubeId, LiveFeed.LiveStream liveStream) throws Throwable {
        return liveStream.getTubeId() == tubeId;
    }

}
