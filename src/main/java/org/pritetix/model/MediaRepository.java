package org.pritetix.model;

import app.api.cache.ApiClients;

import cache.CacheKeys;

import app.content.LiveStreamLoader;
import content.MediaPlayerBindingBase3;
import app.content.ShowWatchRepository;
import app.content.UpdateChecker;

import errors.ErrorFormatter;

import h6.l_2;
import h6.o_2;
import h6.s_2;

import io.paperdb.Paper;

import app.items.ContinueWatchingItem;

import app.function.j_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import logging.Logger;

import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.database.RxPaper;
import org.pritetix.misc.Optional;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Config;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveFeed;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.TimeFormatter;

import retrofit2.Response;

public class MediaRepository {

    private static final Float progressTolerance = 0.1f;

    public static l_2<Boolean> saveMediaProgress(final Media media, final Float progress) {
        // The key is the media type, a dash and the id, so id 42 gives "<type>-42".
        // loadSavedProgress and both unfinished-media methods build the same key, so the format
        // must change in all of them together.
        return updateUnfinishedMedia(media, progress).D(n -> RxPaper.write2("BOOK_MEDIA_PROGRESS", media.getMediaType() + "-" + Integer.toString(media.getId()), progress));
    }

    public static l_2<Boolean> updateUnfinishedMedia(final Media media, final Float progress) {
        return saveUnfinishedMedia(new MediaProgressWrapper(media, progress, new Date()));
    }

    public static l_2<Boolean> saveUnfinishedMedia(final MediaProgressWrapper wrapper) {
        // media that is (almost) fully played is no longer kept as unfinished
        if (wrapper.getProgress() + progressTolerance >= 1.0f) {
            return removeUnfinishedMedia(wrapper.getMedia());
        }
        return RxPaper.write2("BOOK_UNFINISHED_MEDIAS",
                wrapper.getMedia().getMediaType() + "-" + Integer.toString(wrapper.getMedia().getId()), wrapper);
    }

    public static l_2<Boolean> removeUnfinishedMedia(final Media media) {
        return RxPaper.delete("BOOK_UNFINISHED_MEDIAS", media.getMediaType() + "-" + Integer.toString(media.getId()));
    }

    public static l_2<Float> loadSavedProgress(final Media media) {
        return RxPaper.readOrDefault("BOOK_MEDIA_PROGRESS", media.getMediaType() + "-" + Integer.toString(media.getId()), 0.0f);
    }

    /**
     * This is a blocking read. The value passed as default is 0.0f, and errors are logged through
     * ErrorFormatter.
     */
    public static float getSavedProgress(final Media media) {
        return loadSavedProgress(media).t(throwable -> Logger.error(ErrorFormatter.format(throwable))).a();
    }

    public static l_2<List<MediaProgressWrapper>> loadUnfinishedMedia() {
        // The comparator puts o2 before o1, so the most recently viewed entry comes first.
        return RxPaper.getAll("BOOK_UNFINISHED_MEDIAS")
                .D(l_2::L)
                .n0((o1, o2) -> o2.getLastViewed().compareTo(o1.getLastViewed()))
                .j();
    }

    public static l_2<List<MediaProgressWrapper>> loadUnfinishedAudio() {
        return loadUnfinishedAudioLimited(0);
    }

    public static l_2<List<MediaProgressWrapper>> loadUnfinishedVideo() {
        return loadUnfinishedVideoLimited(0);
    }

    /**
     * A limit of 0 skips the j0 step. The unlimited variants pass 0 for exactly this reason.
     */
    public static l_2<List<MediaProgressWrapper>> loadUnfinishedAudioLimited(final int limit) {
        l_2<MediaProgressWrapper> prefs = loadUnfinishedMedia().D(l_2::L)
                .A(wrapper -> wrapper.getMedia().isAudio());

        if (limit != 0)
            prefs = prefs.j0(limit);

        return prefs.l0().j();
    }

    public static l_2<List<MediaProgressWrapper>> loadUnfinishedVideoLimited(final int limit) {
        l_2<MediaProgressWrapper> prefs = loadUnfinishedMedia().D(l_2::L)
                .A(wrapper -> wrapper.getMedia().isVideo());

        if (limit != 0)
            prefs = prefs.j0(limit);

        return prefs.l0().j();
    }

    public static l_2<MediaShowWrapper> loadMediaShow(final Media media) {
        // The category is chosen by matching its id against the media's showId. When nothing
        // matches, the value passed to l is an Optional holding null, so callers must expect an
        // empty category.
        final l_2<Optional<Category>> showCategory = (media.isAudio() ? loadAudioCategories() : loadVideoCategories())
                .D(l_2::L)
                .Q(Optional::new)
                .A(o -> o.get().getId() == media.getShowId())
                .l(new Optional<>(null));

        final l_2<? extends List<? extends Media>> mediaClips = (
                media.isAudio() ?
                        loadServiceAudioClips(media.getService(), media.getShowId()) :
                        loadServiceVideoClips(media.getService(), media.getShowId())
        );
        return l_2.q0(showCategory, mediaClips, (cat, clips) -> new MediaShowWrapper(media, cat, clips));
    }

    public static l_2<List<Audio>> loadAudioClipsAnyService(final int showId) {
        return loadServiceAudioClips(null, showId);
    }

    public static l_2<List<Audio>> loadServiceAudioClips(final Service service, final int showId) {
        return ApiClients.getRest(service)
                .getAudioClips(showId)
                .W(throwable -> new ArrayList<>());
    }

    public static l_2<Audio> loadAudioClip(final int audioId) {
        return ApiClients.getRest()
                .getAudioClipDetail(audioId)
                .D(l_2::L)
                .W(throwable -> null);
    }

    /**
     * A null date falls back to the service-less listing of every clip for the show.
     */
    public static l_2<List<Audio>> loadAudioClipsOnDate(final int showId, final Date date) {
        if (date == null)
            return loadAudioClipsAnyService(showId);
        return ApiClients.getRest()
                .getAudioClips(showId, TimeFormatter.formatUtcTimestamp(TimeFormatter.getStartOfDay(date)))
                .W(throwable -> null);
    }

    public static l_2<List<Category>> loadAllAudioZones() {
        return loadAudioZones(null);
    }

    /**
     * The cache-control tag here must match the tag used in audioShowsFromResponse, or parsing
     * reads a different cache entry.
     */
    public static l_2<List<Category>> loadAudioZones(final Service service) {
        return ApiClients.getRest(service)
                .getAudioZones(CacheKeys.cacheControl("TAG_AUDIO_SHOW_LIST"))
                .Q(Optional::new)
                .W(throwable -> new Optional<>(null))
                .D(o -> audioShowsFromResponse(o));
    }

    public static l_2<List<Audio>> loadTodayAudio() {
        return loadAudioSchedule(new Date());
    }

    /**
     * The request asks for the UTC start of the day, but items are then kept only if their pubDate
     * falls on the same day as the date passed in. Results are ordered oldest first.
     */
    public static l_2<List<Audio>> loadAudioSchedule(final Date date) {
        return ApiClients.getRest()
                .getAudioScheduler(TimeFormatter.formatUtcTimestamp(TimeFormatter.getStartOfDay(date)))
                .W(throwable -> new ArrayList<>())
                .D(l_2::L)
                .A(audio -> TimeFormatter.isSameDay(audio.getPubDate(), date))
                .p(Media::getId)
                .D(MediaRepository::resolveAudioStream)
                .n0((final Audio o1, final Audio o2) -> o1.getPubDate().compareTo(o2.getPubDate()))
                .j();
    }

    public static l_2<List<Category>> loadAudioCategories() {
        return loadAllAudioZones()
                .D(l_2::L)
                .A(Category::hasProgramPage)
                .l0()
                .j();
    }

    public static l_2<List<Category>> loadAudioCategoriesWithShow() {
        return loadAudioCategories().D(l_2::L)
                .A(category -> ShowWatchRepository.isShowAvailable(category, true))
                .l0()
                .j();
    }

    /**
     * A null date falls back to loadVideoClips, which uses the default REST client rather than one
     * for a service.
     */
    public static l_2<List<Video>> loadVideoClipsOnDate(final int showId, final Date date) {
        if (date == null)
            return loadVideoClips(showId);
        return ApiClients.getRest()
                .getVideoClips(showId, TimeFormatter.formatUtcTimestamp(TimeFormatter.getStartOfDay(date)))
                .Q(MediaRepository::removeSquaredVideos)
                .W(throwable -> new ArrayList<>());
    }

    public static l_2<List<Video>> loadVideoClips(final int showId) {
        return ApiClients.getRest()
                .getVideoClips(showId)
                .Q(MediaRepository::removeSquaredVideos)
                .W(throwable -> new ArrayList<>());
    }

    public static l_2<List<Video>> loadServiceVideoClips(final Service service, final int showId) {
        return ApiClients.getRest(service)
                .getVideoClips(showId)
                .Q(MediaRepository::removeSquaredVideos)
                .W(throwable -> new ArrayList<>());
    }

    /**
     * Squared videos are dropped only while the current time is before the fixed cutoff in the
     * code. After that the input list instance is returned as is.
     */
    private static List<Video> removeSquaredVideos(final List<Video> videos) {
        Date todaysDate = new Date();
        GregorianCalendar targetFinishDate = new GregorianCalendar(2018, Calendar.OCTOBER, 17);
        List<Video> resultList = new ArrayList<>();
        if (todaysDate.before(targetFinishDate.getTime())) {
            for (Video video : videos) {
                if (!video.isSquared()) {
                    resultList.add(video);
                }
            }
            return resultList;
        }
        return videos;
    }

    public static l_2<List<Video>> loadTodayVideos() {
        s_2<List<Video>> higherPart = loadVideoSchedule(new Date());
        return higherPart.e(list -> removeSquaredVideos(list))
                .j();
    }

    /**
     * This applies the same steps as loadAudioSchedule, plus the squared-video filter at the end.
     */
    public static s_2<List<Video>> loadVideoSchedule(final Date date) {
        return ApiClients.getRest()
                .getVideoScheduler(TimeFormatter.formatUtcTimestamp(TimeFormatter.getStartOfDay(date)))
                .W(throwable -> new ArrayList<>())
                .D(l_2::L)
                .A(video -> TimeFormatter.isSameDay(video.getPubDate(), date))
                .p(Media::getId)
                .D(MediaRepository::resolveVideoStream)
                .n0((final Video o1, final Video o2) -> o1.getPubDate().compareTo(o2.getPubDate()))
                .e(MediaRepository::removeSquaredVideos);
    }

    public static l_2<List<Category>> loadAllVideoZones() {
        return loadVideoZones(null);
    }

    /**
     * The cache-control tag here must match the tag used in videoShowsFromResponse.
     */
    public static l_2<List<Category>> loadVideoZones(final Service service) {
        return ApiClients.getRest(service)
                .getVideoZones(CacheKeys.cacheControl("TAG_VIDEO_SHOW_LIST"))
                .Q(Optional::new)
                .W(throwable -> new Optional<>(null))
                .D(o -> videoShowsFromResponse(o));
    }

    public static l_2<List<Category>> loadVideoCategories() {
        return loadAllVideoZones()
                .D(l_2::L)
                .A(Category::hasProgramPage)
                .l0()
                .j();
    }

    public static l_2<List<Category>> loadVideoCategoriesWithShow() {
        return loadVideoCategories().D(l_2::L)
                .A(category -> ShowWatchRepository.isShowAvailable(category, false))
                .l0()
                .j();
    }

    /**
     * No video is produced unless a config exists, it has a newscast zone id, and a clip from that
     * zone was published within the last three hours.
     */
    public static l_2<Optional<Video>> loadNewscastVideo() {
        final l_2<Video> video = UpdateChecker.loadConfig()
                .D(config -> !config.isEmpty() ? l_2.P(config.get()) : l_2.x())
                .Q(Config::getNewsCastZoneId)
                .D(zoneId -> !zoneId.isEmpty() ? l_2.P(zoneId.get()) : l_2.x())
                .D(MediaRepository::loadVideoClips) // API / Cache Layer
                .D(l_2::L)
                .A(MediaRepository::isRecent)       //only 3 hours interval
                .C()
                .i();

        final l_2<Config.CustomJson> customJson = UpdateChecker.loadConfig()
                .D(config -> !config.isEmpty() ? l_2.P(config.get()) : l_2.x())
                .Q(Config::getCustomJson);

        return l_2.q0(
                video,
                customJson,
                (v, j) -> {
                    // Each custom-json field overrides the video only when it is non-null. The
                    // intro replaces the title, and the newscast title replaces the show title.
                    // The video object is changed in place.
                    if (j != null) {
                        if (j.getNewsCastImage() != null)
                            v.setImage(j.getNewsCastImage());
                        if (j.getNewsCastTitle() != null)
                            v.setShowTitle(j.getNewsCastTitle());
                        if (j.getNewsCastIntro() != null)
                            v.setTitle(j.getNewsCastIntro());
                    }
                    return new Optional<>(v);
                })
                .l(new Optional<>(null));
    }

    public static void clearNotifiedNewscasts() {
        Paper.book("BOOK_NEWSCAST_NOTIFIED").destroy();
    }

    /**
     * The id is stored under its own string form. isNewscastNotified checks only whether that key
     * exists, and clearNotifiedNewscasts drops the whole book at once.
     */
    public static void setNewscastNotified(final int id) {
        Paper.book("BOOK_NEWSCAST_NOTIFIED").write(String.valueOf(id), id);
    }

    public static boolean isNewscastNotified(final int id) {
        return Paper.book("BOOK_NEWSCAST_NOTIFIED").exist(String.valueOf(id));
    }

    private static ContinueWatchingItem toListItem(final ContinueWatchingItem.ContinueWatchingActions actions, final MediaProgressWrapper progress) {
        return new ContinueWatchingItem(progress, actions);
    }

    public static l_2<List<ContinueWatchingItem>> loadListItems(final ContinueWatchingItem.ContinueWatchingActions actions, final ItemFilter filter) {
        l_2<List<MediaProgressWrapper>> listShowcasePrefs;
        switch (filter) {
            case AUDIO:
                listShowcasePrefs = loadUnfinishedAudio();
                break;
            case VIDEO:
                listShowcasePrefs = loadUnfinishedVideo();
                break;
            // Any filter other than AUDIO or VIDEO lists every unfinished item.
            default:
                listShowcasePrefs = loadUnfinishedMedia();
                break;
        }
        return listShowcasePrefs.D((j_2<List<MediaProgressWrapper>, l_2<MediaProgressWrapper>>) l_2::L)
                .Q(progress -> toListItem(actions, progress))
                .l0()
                .j()
                .u(res -> {                      //add footer
                    // The footer is added only after at least one real item, so an empty result
                    // stays empty.
                    if (!res.isEmpty())
                        res.add(new ContinueWatchingItem());
                });
    }

    public static l_2<MediaPlayerBindingBase3> loadHomeContent() {
        // Only top-story articles that are videos are kept. The fallback lambda yields an Optional
        // holding null, so the binding can receive an empty showcase.
        l_2<Optional<List<Video>>> optionalShowcasePrefs = ArticleModel.loadTopStories()
                .D(articles -> !articles.isEmpty() ? l_2.P(articles.get()) : l_2.x())
                .D(l_2::L)
                .A(Article::isVideo)
                .Q(Article::getArticleVideo)
                .l0()
                .j()
                .Q(Optional::new)
                .W(throwable -> new Optional<>(null))
                .l(new Optional<>(null));

        // The live videos are wrapped the same way, so a failed live lookup yields an empty
        // Optional instead of a value.
        l_2 live = LiveStreamLoader.getLiveVideos()
                .Q(Optional::new)
                .W(throwable -> new Optional<>(null));

        return l_2.q0(optionalShowcasePrefs, live, (MediaPlayerBindingBase3::new));
    }

    /**
     * This makes one clip-detail request per matching article id.
     */
    public static s_2<List<Audio>> searchAudio(final String query) {
        return ArticleModel.searchArticles(query, ArticleModel.FilterType.AUDIO)
                .D(articles -> l_2.L(articles))
                .D(article -> loadAudioClip(article.getId()))
                .l0();
    }

    /**
     * Articles with no video are removed before the squared-video filter runs.
     */
    public static s_2<List<Video>> searchVideo(final String query) {
        return ArticleModel.searchArticles(query, ArticleModel.FilterType.VIDEO)
                .D(articles -> l_2.L(articles))
                .Q(Article::getArticleVideo)
                .A(v -> v != null)
                .l0()
                .e(MediaRepository::removeSquaredVideos);
    }

    // Utils

    private static o_2<Audio> resolveAudioStream(final Audio audio) throws Throwable {
        // Only items that TimeFormatter treats as recent look up a live stream by tube id. Every
        // other item is passed on unchanged.
        if (TimeFormatter.isRecent(audio)) {
            return l_2.q0(l_2.P(audio),
                    LiveStreamLoader.getAudioLiveStream(audio.getTubeId()),
                    MediaRepository::toLiveAudio)
                    .l(audio);
        } else {
            return l_2.P(audio);
        }
    }

    private static Audio toLiveAudio(final Audio audio, final LiveFeed.LiveStream liveStream) throws Throwable {
        return new LiveAudio(audio, liveStream);
    }

    private static o_2<Video> resolveVideoStream(final Video video) throws Throwable {
        if (TimeFormatter.isRecent(video)) {
            return l_2.q0(l_2.P(video),
                    LiveStreamLoader.getVideoLiveStream(video.getTubeId()),
                    MediaRepository::toLiveVideo)
                    .l(video);
        } else {
            return l_2.P(video);
        }
    }

    private static Video toLiveVideo(final Video video, final LiveFeed.LiveStream liveStream) throws Throwable {
        return new LiveVideo(video, liveStream);
    }

    /**
     * A video counts only if its pubDate is strictly later than now minus three hours. With the
     * clock at 15:00, a video published at 12:00 is excluded and one at 12:01 is kept.
     */
    private static boolean isRecent(final Video video) throws Throwable {
        Calendar threeHoursAgo = Calendar.getInstance();
        threeHoursAgo.add(Calendar.HOUR, -3);
        return video.getPubDate().after(threeHoursAgo.getTime());
    }

    /**
     * An empty response gives an empty list, so a failed zone request shows no shows instead of an
     * error.
     */
    private static o_2<List<Category>> audioShowsFromResponse(final Optional<Response> response) throws Throwable {
        if (response.isEmpty()) {
            return l_2.P(new ArrayList<>());
        }

        return l_2.P(CacheKeys.parse(response.get(), "TAG_AUDIO_SHOW_LIST", CacheKeys.defaultOptions(), "LIST_AUDIO_SHOWS")
                .C()
                .c());
    }

    private static o_2<List<Category>> videoShowsFromResponse(final Optional<Response> response) throws Throwable {
        if (response.isEmpty()) {
            return l_2.P(new ArrayList<>());
        }

        return l_2.P(CacheKeys.parse(response.get(), "TAG_VIDEO_SHOW_LIST", CacheKeys.defaultOptions(), "LIST_VIDEO_SHOWS")
                .C()
                .c());
    }

}
