package app.content;

import app.api.cache.ApiClients;

import h6.l_2;
import h6.o_2;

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

/**
 * Static helpers that build live audio and video items from the live feed held by RfeApplication's
 * feed manager and from today's media lists.
 */
public class LiveStreamLoader {

    /**
     * Only streams whose tube id equals tubeId pass. The ids are compared with ==, so negative or
     * zero ids match literally.
     */
    public static l_2<LiveFeed.LiveStream> getAudioLiveStream(int tubeId) {
        return RfeApplication.getInstance().getFeedManager().getLiveFeed()
                .Q(LiveFeed::getAudioLiveStreams)
                .D(l_2::L)
                .A(liveStream -> matchesAudioTubeId(tubeId, liveStream));
    }

    /**
     * A show id of -1 selects the tube path: today's audio on the same tube, published after this
     * call. Any other show id selects the show path, with the tube's 24-hour stream as the
     * fallback.
     */
    public static l_2<LiveAudio> loadLiveAudio(LiveAudio liveAudio) {
        if (liveAudio.getShowId() == -1) {
            // This is captured once, when the chain is built. Date.after is strict, so an item
            // stamped exactly at start is excluded.
            Date start = new Date();
            return MediaRepository.loadTodayAudio()
                    .D(l_2::L)
                    .A(audio -> isSameAudioTube(liveAudio, audio))
                    .A(audio -> isAudioPublishedAfter(start, audio))
                    .n0((a1, a2) -> compareAudioPubDate(a1, a2))
                    .d(l_2::L)
                    .Q(LiveAudio::new)
                    .D(liveAudio2 -> updateAudioLiveStream(liveAudio2));
        } else { // it's Live Show case
            // This is the fallback for the show path. It holds the stream on the same tube, kept
            // only when is24 holds, wrapped as a LiveAudio.
            l_2<LiveAudio> liveAudioSingle = getAudioLiveStream(liveAudio.getTubeId())
                    .A(LiveFeed.LiveStream::is24)
                    .Q(LiveAudio::new);
            return MediaRepository.loadTodayAudio()
                    .D(l_2::L)
                    .A(audio -> liveAudio.isFollowingEpisode(audio))
                    .i0(liveAudioSingle)
                    .Q(LiveAudio::new)
                    .D(liveAudio2 -> refreshAudioLiveStream(liveAudio2));
        }
    }

    /**
     * This mirrors loadLiveAudio for video. A show id of -1 selects the tube path and any other
     * value selects the show path.
     */
    public static l_2<LiveVideo> loadLiveVideo(LiveVideo liveVideo) {
        if (liveVideo.getShowId() == -1) {
            // This is captured once, when the chain is built. An item published exactly at start
            // fails the strict after check.
            Date start = new Date();
            return MediaRepository.loadTodayVideos()
                    .D(l_2::L)
                    .A(video -> isSameVideoTube(liveVideo, video))
                    .A(video -> isVideoPublishedAfter(start, video))
                    .n0((v1, v2) -> compareVideoPubDate(v1, v2))
                    .d(l_2::L)
                    .Q(LiveVideo::new)
                    .D(liveVideo2 -> updateVideoLiveStream(liveVideo2));
        } else { // it's Live Show case
            // This is the show-path fallback: the same tube's stream, kept only when is24 holds.
            l_2<LiveVideo> liveVideoSingle = getVideoLiveStream(liveVideo.getTubeId())
                    .A(LiveFeed.LiveStream::is24)
                    .Q(LiveVideo::new);
            return MediaRepository.loadTodayVideos()
                    .D(l_2::L)
                    .A(video -> liveVideo.isFollowingEpisode(video))
                    .i0(liveVideoSingle)
                    .Q(LiveVideo::new)
                    .D(liveVideo2 -> refreshVideoLiveStream(liveVideo2));
        }
    }

    public static l_2<LiveFeed.LiveStream> getVideoLiveStream(int tubeId) {
        return RfeApplication.getInstance().getFeedManager().getLiveFeed()
                .Q(LiveFeed::getVideoLiveStreams)
                .D(l_2::L)
                .A(liveStream -> matchesVideoTubeId(tubeId, liveStream));
    }

    /**
     * Pairs the item with the audio stream whose tube id matches the item's and passes that stream
     * to setLiveStream. The body is identical to refreshAudioLiveStream.
     */
    private static o_2 updateAudioLiveStream(LiveAudio liveAudio2) throws Throwable {
        return l_2.q0(
                l_2.P(liveAudio2),
                getAudioLiveStream(liveAudio2.getTubeId()),
                (audio, stream) -> audio.setLiveStream(stream));
    }

    private static o_2 refreshAudioLiveStream(LiveAudio liveAudio2) throws Throwable {
        return l_2.q0(
                l_2.P(liveAudio2),
                getAudioLiveStream(liveAudio2.getTubeId()),
                (audio, stream) -> audio.setLiveStream(stream));
    }

    /**
     * Pairs the item with the video stream whose tube id matches the item's. The body is identical
     * to refreshVideoLiveStream.
     */
    private static o_2 updateVideoLiveStream(LiveVideo liveVideo2) throws Throwable {
        return l_2.q0(
                l_2.P(liveVideo2),
                getVideoLiveStream(liveVideo2.getTubeId()),
                (video, stream) -> video.setLiveStream(stream));
    }

    private static o_2 refreshVideoLiveStream(LiveVideo liveVideo2) throws Throwable {
        return l_2.q0(
                l_2.P(liveVideo2),
                getVideoLiveStream(liveVideo2.getTubeId()),
                (video, stream) -> video.setLiveStream(stream));
    }

    public static l_2<Boolean> getLiveEnabled() {
        return RfeApplication.getInstance().getFeedManager().isLiveEnabled();
    }

    public static l_2<LiveDataWrapper> getLiveDataWrapper(LiveDataWrapper.LiveDataSet liveDataSet) {
        return RfeApplication.getInstance().getFeedManager().getLiveFeed()
                .Q(liveFeed -> createLiveDataWrapper(liveDataSet, liveFeed));
    }

    /**
     * Calls the REST client directly. The other readers here go through the feed manager instead.
     */
    public static l_2<LiveFeed> loadLiveFeed() {
        return ApiClients.getRest().getLiveFeed();
    }

    public static l_2<LiveDataWrapper> getLiveFeedDataWrapper() {
        return getLiveDataWrapper(LiveDataWrapper.LiveDataSet.LIVE_FEED);
    }

    public static l_2<List<LiveVideo>> getLiveVideos() {
        return RfeApplication.getInstance().getFeedManager().getLiveFeed()
                .Q(LiveFeed::getLiveVideos);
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
