/*
 * Keeps per-category ShowWatch records in two Paper books, one for audio and one for video, keyed
 * by category id. loadShowWatch loads the category's clips and saves a fresh record that lists
 * them. getShowWatches reads every key in both books and reloads each category's clips. It adds
 * the unseen episodes to the stored record, writes the record back, and emits a ShowWatch that
 * holds only those new episodes. Keys containing ".bak" are skipped, and every other key is parsed
 * as an integer category id.
 */
package app.content;

import cache.CacheKeys;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.database.RxPaper;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.ShowWatch;
import org.pritetix.model.entity.base.Media;

import rx.functions.Func1;

public class ShowWatchRepository {

    /**
     * Overwrites any stored record for the category, so the list of seen episodes is reset to the
     * clips loaded now.
     */
    public static Observable<Boolean> loadShowWatch(Category category, boolean audio) {
        int categoryId = category.getId();
        return (audio ? MediaRepository.loadAudioClipsAnyService(categoryId) : MediaRepository.loadVideoClips(categoryId))
                .flatMapIterable(items -> mediaAsIterable(items))
                .map(ShowWatch.MediaInfo::new)
                .toList()
                .map(episodes -> saveShowWatch(audio, category, episodes))
                .toObservable();
    }

    private static Boolean saveShowWatch(boolean audio, Category category, List episodes) throws Throwable {
        Paper.book(getBookKey(audio)).write(getCategoryKey(category), ShowWatch.createInstance(category, episodes, audio));
        return true;
    }

    /**
     * Runs inside zip once per stored record, and contains relies on MediaInfo.equals to recognise
     * an episode already seen. Example: a stored A,B and a loaded B,C give a stored A,B,C and a
     * returned record holding only C. The stored record is mutated and rewritten before the result
     * is built.
     */
    private static ShowWatch mergeShowWatch(String book, String key, boolean audio, ShowWatch showWatch, List newEpisodes) throws Throwable {
        List<ShowWatch.MediaInfo> episodesToShow = new ArrayList<>();
        for (ShowWatch.MediaInfo newEpisode : (List<ShowWatch.MediaInfo>) newEpisodes) {
            if (!showWatch.getEpisodes().contains(newEpisode)) {
                showWatch.getEpisodes().add(newEpisode);
                episodesToShow.add(newEpisode);
            }
        }
        Paper.book(book).write(key, showWatch);
        return ShowWatch.createInstance(showWatch.getShow(), episodesToShow, audio);
    }

    private static <T extends Media> ObservableSource restoreShowWatch(String book, Func1<Integer, Observable<List<T>>> mediaSource, boolean audio, String key) throws Throwable {
        // The key check comes first, so parseCategoryId only sees keys without ".bak". A key that
        // is still not numeric fails with NumberFormatException, and that error ends the merged
        // stream.
        return key.contains(".bak") ? Observable.empty() : Observable.zip(
                RxPaper.read(book, key),
                mediaSource.call(parseCategoryId(key))
                        .flatMapIterable(items1 -> episodesAsIterable(items1))
                        .map(ShowWatch.MediaInfo::new)
                        .toList()
                        .toObservable(),
                (ShowWatch showWatch, List newEpisodes) -> mergeShowWatch(book, key, audio, showWatch, newEpisodes));
    }

    public static Observable<ShowWatch> getShowWatches() {
        // merge interleaves audio and video results as they arrive, so their relative order is not
        // fixed. An error in either source ends the whole stream.
        return Observable.merge(
                createShowWatchSource(true, MediaRepository::loadAudioClipsAnyService),
                createShowWatchSource(false, MediaRepository::loadVideoClips)
        );
    }

    private static <T extends Media> Observable<ShowWatch> createShowWatchSource(boolean audio, Func1<Integer, Observable<List<T>>> f) {
        String book = audio ? CacheKeys.getAudioShowWatchKey() : CacheKeys.getVideoShowWatchKey();
        return RxPaper.keys(book)
                .flatMapIterable(items -> infoAsIterable(items))
                .flatMap(key -> restoreShowWatch(book, f, audio, key));
    }

    private static String getBookKey(boolean audio) {
        return audio ? CacheKeys.getAudioShowWatchKey() : CacheKeys.getVideoShowWatchKey();
    }

    private static String getCategoryKey(Category category) {
        return String.valueOf(category.getId());
    }

    public static boolean isShowWatchSaved(Category category, boolean audio) {
        // Synchronously checks the same book and key that loadShowWatch writes and removeShowWatch
        // deletes.
        return Paper.book(getBookKey(audio)).contains(getCategoryKey(category));
    }

    private static Iterable<? extends Media> mediaAsIterable(List<? extends Media> items) throws Throwable {
        return items;
    }

    private static Iterable<String> infoAsIterable(List<String> items) throws Throwable {
        return items;
    }

    private static Iterable<? extends Media> episodesAsIterable(List<? extends Media> items1) throws Throwable {
        return items1;
    }

    private static int parseCategoryId(String key) {
        return Integer.parseInt(key);
    }

    public static Observable<Boolean> removeShowWatch(Category category, boolean audio) {
        return RxPaper.delete(getBookKey(audio), getCategoryKey(category));
    }
}
