/*
 * Loads, caches and saves the app's audio and video content: show lists, clips, daily schedules,
 * live streams, the newscast, search results and the home screen's combined rows. Playback
 * progress is stored locally under a key built from the media type and id. A second local store
 * keeps the items not yet played to the end, for the "continue watching" lists. Network loads
 * usually turn failures into an empty list, empty Optional or no item, so callers downstream keep
 * working when one source fails. Recent schedule items are swapped for live versions when a live
 * stream is found for them.
 */
package org.pritetix.model;

import app.api.cache.ApiClients;

import cache.CacheKeys;

import app.content.LiveStreamLoader;
import app.content.MediaPlayerBindingBase3;
import app.content.ShowWatchRepository;
import app.content.UpdateChecker;

import errors.ErrorFormatter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;

import io.paperdb.Paper;

import app.items.ContinueWatchingItem;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import logging.Logger;

import org.pritetix.RfeApplication;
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

    /**
     * Margin under full playback: with progress 0.95, 0.95 + 0.1 = 1.05 reaches 1.0 and the item
     * counts as finished, while 0.85 gives 0.95 and it stays unfinished.
     */
    private static final Float progressTolerance = 0.1f;

    /**
     * Updates the unfinished-media store first, then writes the raw progress under "<type>-<id>",
     * e.g. "<type>-42" for id 42. The progress is written even when the item counts as finished.
     * If the first step fails, the second never runs.
     */
    public static Observable<Boolean> saveMediaProgress(final Media media, final Float progress) {
        return updateUnfinishedMedia(media, progress).flatMap(n -> RxPaper.write("BOOK_MEDIA_PROGRESS", media.getMediaType() + "-" + Integer.toString(media.getId()), progress));
    }

    public static Observable<Boolean> updateUnfinishedMedia(final Media media, final Float progress) {
        return saveUnfinishedMedia(new MediaProgressWrapper(media, progress, new Date()));
    }

    /**
     * Either deletes or writes the entry, so a single item is never kept in the unfinished store
     * once it reaches the tolerance.
     */
    public static Observable<Boolean> saveUnfinishedMedia(final MediaProgressWrapper wrapper) {
        // media that is (almost) fully played is no longer kept as unfinished
        if (wrapper.getProgress() + progressTolerance >= 1.0f) {
            return removeUnfinishedMedia(wrapper.getMedia());
        }
        return RxPaper.write("BOOK_UNFINISHED_MEDIAS",
                wrapper.getMedia().getMediaType() + "-" + Integer.toString(wrapper.getMedia().getId()), wrapper);
    }

    public static Observable<Boolean> removeUnfinishedMedia(final Media media) {
        return RxPaper.delete("BOOK_UNFINISHED_MEDIAS", media.getMediaType() + "-" + Integer.toString(media.getId()));
    }

    /**
     * Emits 0.0 when nothing was ever saved for this item, so a new item starts from the
     * beginning.
     */
    public static Observable<Float> loadSavedProgress(final Media media) {
        return RxPaper.readOrDefault("BOOK_MEDIA_PROGRESS", media.getMediaType() + "-" + Integer.toString(media.getId()), 0.0f);
    }

    public static float getSavedProgress(final Media media) {
        // Blocks the calling thread until the read emits. doOnError only logs, so blockingFirst
        // still throws the error afterwards.
        return loadSavedProgress(media).doOnError(throwable -> Logger.error(ErrorFormatter.format(throwable))).blockingFirst();
    }

    /**
     * Sorted by last-viewed time, newest first, by comparing o2 with o1.
     */
    public static Observable<List<MediaProgressWrapper>> loadUnfinishedMedia() {
        return RxPaper.<MediaProgressWrapper>getAll("BOOK_UNFINISHED_MEDIAS")
                .flatMap(Observable::fromIterable)
                .toSortedList((o1, o2) -> o2.getLastViewed().compareTo(o1.getLastViewed()))
                .toObservable();
    }

    public static Observable<List<MediaProgressWrapper>> loadUnfinishedAudio() {
        return loadUnfinishedAudioLimited(0);
    }

    public static Observable<List<MediaProgressWrapper>> loadUnfinishedVideo() {
        return loadUnfinishedVideoLimited(0);
    }

    /**
     * A limit of 0 means no limit, because take is skipped. A negative limit makes take throw
     * IllegalArgumentException. The newest-first order of loadUnfinishedMedia is kept, so take
     * keeps the most recent audio items.
     */
    public static Observable<List<MediaProgressWrapper>> loadUnfinishedAudioLimited(final int limit) {
        Observable<MediaProgressWrapper> prefs = loadUnfinishedMedia().flatMap(Observable::fromIterable)
                .filter(wrapper -> wrapper.getMedia().isAudio());

        if (limit != 0)
            prefs = prefs.take(limit);

        return prefs.toList().toObservable();
    }

    /**
     * Same rules as the audio variant, but filtered to video items.
     */
    public static Observable<List<MediaProgressWrapper>> loadUnfinishedVideoLimited(final int limit) {
        Observable<MediaProgressWrapper> prefs = loadUnfinishedMedia().flatMap(Observable::fromIterable)
                .filter(wrapper -> wrapper.getMedia().isVideo());

        if (limit != 0)
            prefs = prefs.take(limit);

        return prefs.toList().toObservable();
    }

    /**
     * Looks up the show's category among the audio or video categories by show id. When no
     * category matches, it falls back to an empty Optional, so zip still gets a value. zip pairs
     * the first category with the first clip list, because both sources are built to emit one item
     * each in the common case.
     */
    public static Observable<MediaShowWrapper> loadMediaShow(final Media media) {
        final Observable<Optional<Category>> showCategory = (media.isAudio() ? loadAudioCategories() : loadVideoCategories())
                .flatMap(Observable::fromIterable)
                .map(Optional::new)
                .filter(o -> o.get().getId() == media.getShowId())
                .defaultIfEmpty(new Optional<>(null));

        final Observable<? extends List<? extends Media>> mediaClips = (
                media.isAudio() ?
                        loadServiceAudioClips(media.getService(), media.getShowId()) :
                        loadServiceVideoClips(media.getService(), media.getShowId())
        );
        return Observable.zip(showCategory, mediaClips, (cat, clips) -> new MediaShowWrapper(media, cat, clips));
    }

    public static Observable<List<Audio>> loadAudioClipsAnyService(final int showId) {
        // Passes null as the service, which is what sets it apart from loadServiceAudioClips.
        return loadServiceAudioClips(null, showId);
    }

    public static Observable<List<Audio>> loadServiceAudioClips(final Service service, final int showId) {
        return ApiClients.getRest(service)
                .getAudioClips(showId)
                .onErrorReturn(throwable -> new ArrayList<>());
    }

    /**
     * The detail endpoint answers with a list; each element is emitted on its own. Any error ends
     * the stream with no item, so searchAudio simply drops articles whose clip can't be loaded.
     */
    public static Observable<Audio> loadAudioClip(final int audioId) {
        return ApiClients.getRest()
                .getAudioClipDetail(audioId)
                .flatMap(Observable::fromIterable)
                .onErrorResumeWith(Observable.empty());
    }

    /**
     * A null date falls back to the unfiltered clip list. Otherwise the date is first cut to its
     * start of day and sent as a UTC timestamp.
     */
    public static Observable<List<Audio>> loadAudioClipsOnDate(final int showId, final Date date) {
        if (date == null)
            return loadAudioClipsAnyService(showId);
        return ApiClients.getRest()
                .getAudioClips(showId, TimeFormatter.formatUtcTimestamp(TimeFormatter.getStartOfDay(date)))
                .onErrorReturn(throwable -> new ArrayList<>());
    }

    public static Observable<List<Category>> loadAllAudioZones() {
        return loadAudioZones(null);
    }

    /**
     * The response is wrapped in an Optional so that a network error becomes an empty Optional,
     * which audioShowsFromResponse turns into an empty list instead of an error.
     */
    public static Observable<List<Category>> loadAudioZones(final Service service) {
        return ApiClients.getRest(service)
                .getAudioZones(CacheKeys.cacheHeader("TAG_AUDIO_SHOW_LIST"))
                .map(Optional::new)
                .onErrorReturn(throwable -> new Optional<>(null))
                .flatMap(o -> audioShowsFromResponse(o));
    }

    public static Observable<List<Audio>> loadTodayAudio() {
        return loadAudioSchedule(new Date());
    }

    /**
     * The server is asked for the day from its start. Items not on the same day as date are then
     * dropped, duplicate ids keep only their first occurrence, and recent items may be replaced by
     * live versions. flatMap can emit out of order, so the final sort by publication date,
     * ascending, restores a stable order.
     */
    public static Observable<List<Audio>> loadAudioSchedule(final Date date) {
        return ApiClients.getRest()
                .getAudioScheduler(TimeFormatter.formatUtcTimestamp(TimeFormatter.getStartOfDay(date)))
                .onErrorReturn(throwable -> new ArrayList<>())
                .flatMap(Observable::fromIterable)
                .filter(audio -> TimeFormatter.isSameDay(audio.getPubDate(), date))
                .distinct(Media::getId)
                .flatMap(MediaRepository::resolveAudioStream)
                .toSortedList((final Audio o1, final Audio o2) -> o1.getPubDate().compareTo(o2.getPubDate()))
                .toObservable();
    }

    /**
     * Keeps only the zones that have a program page; the show lookup in loadMediaShow relies on
     * this list.
     */
    public static Observable<List<Category>> loadAudioCategories() {
        return loadAllAudioZones()
                .flatMap(Observable::fromIterable)
                .filter(Category::hasProgramPage)
                .toList()
                .toObservable();
    }

    /**
     * Passes true as the second argument to isShowWatchSaved, where the video variant passes
     * false.
     */
    public static Observable<List<Category>> loadAudioCategoriesWithShow() {
        return loadAudioCategories().flatMap(Observable::fromIterable)
                .filter(category -> ShowWatchRepository.isShowWatchSaved(category, true))
                .toList()
                .toObservable();
    }

    public static Observable<List<Video>> loadVideoClipsOnDate(final int showId, final Date date) {
        if (date == null)
            return loadVideoClips(showId);
        return ApiClients.getRest()
                .getVideoClips(showId, TimeFormatter.formatUtcTimestamp(TimeFormatter.getStartOfDay(date)))
                .map(MediaRepository::removeSquaredVideos)
                .onErrorReturn(throwable -> new ArrayList<>());
    }

    public static Observable<List<Video>> loadVideoClips(final int showId) {
        return ApiClients.getRest()
                .getVideoClips(showId)
                .map(MediaRepository::removeSquaredVideos)
                .onErrorReturn(throwable -> new ArrayList<>());
    }

    public static Observable<List<Video>> loadServiceVideoClips(final Service service, final int showId) {
        return ApiClients.getRest(service)
                .getVideoClips(showId)
                .map(MediaRepository::removeSquaredVideos)
                .onErrorReturn(throwable -> new ArrayList<>());
    }

    /**
     * Before a fixed cutoff date, it returns a new list without squared videos. On or after that
     * date, it returns the input list itself, unfiltered. Applying it twice gives the same result
     * as applying it once.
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

    public static Observable<List<Video>> loadTodayVideos() {
        // loadVideoSchedule already ends with removeSquaredVideos; the second map here changes
        // nothing more, since the filter is idempotent.
        Single<List<Video>> higherPart = loadVideoSchedule(new Date());
        return higherPart.map(list -> removeSquaredVideos(list))
                .toObservable();
    }

    /**
     * Works like loadAudioSchedule: same-day filter, first occurrence per id, live resolution and
     * ascending sort, then the squared-video filter.
     */
    public static Single<List<Video>> loadVideoSchedule(final Date date) {
        return ApiClients.getRest()
                .getVideoScheduler(TimeFormatter.formatUtcTimestamp(TimeFormatter.getStartOfDay(date)))
                .onErrorReturn(throwable -> new ArrayList<>())
                .flatMap(Observable::fromIterable)
                .filter(video -> TimeFormatter.isSameDay(video.getPubDate(), date))
                .distinct(Media::getId)
                .flatMap(MediaRepository::resolveVideoStream)
                .toSortedList((final Video o1, final Video o2) -> o1.getPubDate().compareTo(o2.getPubDate()))
                .map(MediaRepository::removeSquaredVideos);
    }

    public static Observable<List<Category>> loadAllVideoZones() {
        return loadVideoZones(null);
    }

    /**
     * As with audio zones, an error becomes an empty Optional and then an empty list through
     * videoShowsFromResponse.
     */
    public static Observable<List<Category>> loadVideoZones(final Service service) {
        return ApiClients.getRest(service)
                .getVideoZones(CacheKeys.cacheHeader("TAG_VIDEO_SHOW_LIST"))
                .map(Optional::new)
                .onErrorReturn(throwable -> new Optional<>(null))
                .flatMap(o -> videoShowsFromResponse(o));
    }

    public static Observable<List<Category>> loadVideoCategories() {
        return loadAllVideoZones()
                .flatMap(Observable::fromIterable)
                .filter(Category::hasProgramPage)
                .toList()
                .toObservable();
    }

    public static Observable<List<Category>> loadVideoCategoriesWithShow() {
        return loadVideoCategories().flatMap(Observable::fromIterable)
                .filter(category -> ShowWatchRepository.isShowWatchSaved(category, false))
                .toList()
                .toObservable();
    }

    public static Observable<Optional<Video>> loadNewscastVideo() {
        // Takes the newscast zone id from the config. It emits nothing when either the config or
        // the zone id is missing, and otherwise emits only the first clip published in the last
        // three hours.
        final Observable<Video> video = UpdateChecker.loadConfig()
                .flatMap(config -> !config.isEmpty() ? Observable.just(config.get()) : Observable.empty())
                .map(Config::getNewsCastZoneId)
                .flatMap(zoneId -> !zoneId.isEmpty() ? Observable.just(zoneId.get()) : Observable.empty())
                .flatMap(MediaRepository::loadVideoClips) // API / Cache Layer
                .flatMap(Observable::fromIterable)
                .filter(MediaRepository::isRecent)       //only 3 hours interval
                .firstElement()
                .toObservable();

        // The config is loaded a second time here, on its own, for the custom text and image
        // overrides.
        final Observable<Optional<Config.CustomJson>> customJson = UpdateChecker.loadConfig()
                .flatMap(config -> !config.isEmpty() ? Observable.just(config.get()) : Observable.empty())
                .map(config -> new Optional<>(config.getCustomJson()));

        // zip emits nothing when no recent video exists, and defaultIfEmpty then gives an empty
        // Optional. Each override is applied only when non-null; note that the intro text goes
        // into the video's title.
        return Observable.zip(
                video,
                customJson,
                (v, o) -> {
                    final Config.CustomJson j = o.isEmpty() ? null : o.get();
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
                .defaultIfEmpty(new Optional<>(null));
    }

    /**
     * The live audio entries (on air now, or 24-hour streams) of the current live feed.
     */
    public static Observable<List<Media>> getLiveAudioMedia() {
        // new ArrayList<Media> copies the live audios into a new list whose element type is
        // widened to Media, as callers expect.
        return RfeApplication.getInstance().getFeedManager().getFeed()
                .map(feed -> new ArrayList<Media>(feed.getLiveAudios()));
    }

    public static Observable<List<Media>> getLiveVideoMedia() {
        return LiveStreamLoader.getLiveVideos()
                .map(videos -> new ArrayList<Media>(videos));
    }

    /**
     * Destroys the whole book, so every id is treated as not notified again.
     */
    public static void clearNotifiedNewscasts() {
        Paper.book("BOOK_NEWSCAST_NOTIFIED").destroy();
    }

    public static void setNewscastNotified(final int id) {
        // The id is used both as the key, in string form, and as the value; only the key's
        // existence is checked later.
        Paper.book("BOOK_NEWSCAST_NOTIFIED").write(String.valueOf(id), id);
    }

    public static boolean isNewscastNotified(final int id) {
        return Paper.book("BOOK_NEWSCAST_NOTIFIED").exist(String.valueOf(id));
    }

    private static ContinueWatchingItem toListItem(final ContinueWatchingItem.ContinueWatchingActions actions, final MediaProgressWrapper progress) {
        return new ContinueWatchingItem(progress, actions);
    }

    /**
     * Anything other than AUDIO or VIDEO falls to the default and loads every unfinished item.
     */
    public static Observable<List<ContinueWatchingItem>> loadListItems(final ContinueWatchingItem.ContinueWatchingActions actions, final ItemFilter filter) {
        Observable<List<MediaProgressWrapper>> listShowcasePrefs;
        switch (filter) {
            case AUDIO:
                listShowcasePrefs = loadUnfinishedAudio();
                break;
            case VIDEO:
                listShowcasePrefs = loadUnfinishedVideo();
                break;
            default:
                listShowcasePrefs = loadUnfinishedMedia();
                break;
        }
        return listShowcasePrefs.flatMap((Function<List<MediaProgressWrapper>, Observable<MediaProgressWrapper>>) Observable::fromIterable)
                .map(progress -> toListItem(actions, progress))
                .toList()
                .toObservable()
                .doOnNext(res -> {                      //add footer
                    // The footer item, built with the no-argument constructor, is added only when
                    // there is at least one real entry, so an empty list stays empty.
                    if (!res.isEmpty())
                        res.add(new ContinueWatchingItem());
                });
    }

    public static Observable<MediaPlayerBindingBase3> loadHomeContent() {
        // An error or empty result for the top-story videos becomes an empty Optional, so this
        // slot always yields a value.
        Observable<Optional<List<Video>>> optionalShowcasePrefs = videosOf(ArticleModel.loadTopStories())
                .map(Optional::new)
                .onErrorReturn(throwable -> new Optional<>(null))
                .defaultIfEmpty(new Optional<>(null));

        // Errors become an empty Optional, but an empty live source is not defaulted, so in that
        // case zip emits nothing.
        Observable live = LiveStreamLoader.getLiveVideos()
                .map(Optional::new)
                .onErrorReturn(throwable -> new Optional<>(null));

        // zip waits for one value from each of the seven sources and emits as many times as its
        // shortest source emits. homeRow caps each further row at one value.
        return Observable.zip(optionalShowcasePrefs, live, homeRow(RfeApplication.getInstance().getFeedManager().getFeed().map(LiveFeed::getLiveAudios)),
                homeRow(loadTodayVideos()), homeRow(loadVideoCategories()), homeRow(loadAudioCategories()),
                homeRow(videosOf(ArticleModel.loadMostPopular())), (MediaPlayerBindingBase3::new));
    }

    /** The videos of the articles that are videos, in order; nothing when there are no articles. */
    private static Observable<List<Video>> videosOf(Observable<Optional<List<Article>>> articles) {
        return articles.flatMap(list -> !list.isEmpty() ? Observable.just(list.get()) : Observable.empty())
                .flatMap(Observable::fromIterable)
                .filter(Article::isVideo)
                .map(Article::getArticleVideo)
                .toList()
                .toObservable();
    }

    /** One of the home's further rows; a row that fails or has nothing is left out. */
    private static <T> Observable<Optional<T>> homeRow(Observable<T> row) {
        // take(1) keeps a feed that emits many times from driving zip more than once.
        return row.take(1).map(Optional::new).onErrorReturn(throwable -> new Optional<>(null)).defaultIfEmpty(new Optional<>(null));
    }

    /**
     * Each audio article's id is fetched as a clip detail. Articles whose lookup fails are
     * dropped, and flatMap may change the order of the results.
     */
    public static Single<List<Audio>> searchAudio(final String query) {
        return ArticleModel.searchArticles(query, ArticleModel.FilterType.AUDIO)
                .flatMap(articles -> Observable.fromIterable(articles))
                .flatMap(article -> loadAudioClip(article.getId()))
                .toList();
    }

    /**
     * Video articles without an attached video are skipped before the squared-video filter runs.
     */
    public static Single<List<Video>> searchVideo(final String query) {
        return ArticleModel.searchArticles(query, ArticleModel.FilterType.VIDEO)
                .flatMap(articles -> Observable.fromIterable(articles))
                .filter(article -> article.getArticleVideo() != null)
                .map(Article::getArticleVideo)
                .toList()
                .map(MediaRepository::removeSquaredVideos);
    }

    // Utils

    private static ObservableSource<Audio> resolveAudioStream(final Audio audio) throws Throwable {
        // Only items that count as recent are checked against the live stream source. If that
        // source emits nothing, defaultIfEmpty keeps the original item, so no schedule entry is
        // lost.
        if (TimeFormatter.isRecent(audio)) {
            return Observable.zip(Observable.just(audio),
                    LiveStreamLoader.getAudioLiveStream(audio.getTubeId()),
                    MediaRepository::toLiveAudio)
                    .defaultIfEmpty(audio);
        } else {
            return Observable.just(audio);
        }
    }

    private static Audio toLiveAudio(final Audio audio, final LiveFeed.LiveStream liveStream) throws Throwable {
        return new LiveAudio(audio, liveStream);
    }

    private static ObservableSource<Video> resolveVideoStream(final Video video) throws Throwable {
        // Same pattern as resolveAudioStream, using the video live stream.
        if (TimeFormatter.isRecent(video)) {
            return Observable.zip(Observable.just(video),
                    LiveStreamLoader.getVideoLiveStream(video.getTubeId()),
                    MediaRepository::toLiveVideo)
                    .defaultIfEmpty(video);
        } else {
            return Observable.just(video);
        }
    }

    private static Video toLiveVideo(final Video video, final LiveFeed.LiveStream liveStream) throws Throwable {
        return new LiveVideo(video, liveStream);
    }

    /**
     * The window is three hours back from now: at 15:00 the threshold is 12:00, so a clip
     * published at 12:30 passes and one published at 11:59 does not.
     */
    private static boolean isRecent(final Video video) throws Throwable {
        Calendar threeHoursAgo = Calendar.getInstance();
        threeHoursAgo.add(Calendar.HOUR, -3);
        return video.getPubDate().after(threeHoursAgo.getTime());
    }

    /**
     * An empty Optional, from a failed request, gives an empty list. Otherwise the response goes
     * through the cache layer under the audio show-list tag, and its first element is taken by
     * blocking the current thread.
     */
    private static ObservableSource<List<Category>> audioShowsFromResponse(final Optional<Response<List<Category>>> response) throws Throwable {
        if (response.isEmpty()) {
            return Observable.just(new ArrayList<>());
        }

        return Observable.just(CacheKeys.cacheResponse(response.get(), "TAG_AUDIO_SHOW_LIST", CacheKeys.getBookName(), "LIST_AUDIO_SHOWS")
                .firstElement()
                .blockingGet());
    }

    /**
     * Same handling as audioShowsFromResponse, using the video show-list tag and key.
     */
    private static ObservableSource<List<Category>> videoShowsFromResponse(final Optional<Response<List<Category>>> response) throws Throwable {
        if (response.isEmpty()) {
            return Observable.just(new ArrayList<>());
        }

        return Observable.just(CacheKeys.cacheResponse(response.get(), "TAG_VIDEO_SHOW_LIST", CacheKeys.getBookName(), "LIST_VIDEO_SHOWS")
                .firstElement()
                .blockingGet());
    }

}
