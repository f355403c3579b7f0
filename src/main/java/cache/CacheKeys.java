/*
 * Has two static parts: getters for fixed Paper book and key names, and helpers that the REST
 * layer chains around a Retrofit Response. cacheHeader reads the ETag for a request tag.
 * cacheResponse saves a new ETag only when the response has both a body and an ETag, then leaves
 * it to RxPaper.cache to store the body or fall back to the cached copy. toResult wraps loaded
 * data together with an online flag taken from the current network.
 */
package cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.api.cache.CachedResponse;

import io.paperdb.Paper;
import io.reactivex.rxjava3.core.Observable;

import org.pritetix.database.RxPaper;
import org.pritetix.misc.ResultObserver;
import org.pritetix.model.entity.Language;
import org.pritetix.utils.AppContext;

import retrofit2.Response;

/**
 * The Paper book names, and the ETag cache for REST responses: each request tag keeps the ETag of
 * its last full response, sent back as If-None-Match; a 304 (no body) is answered from the copy
 * stored under the response's book and key.
 */
public final class CacheKeys {

    private static final String CACHE_BOOK = "BOOK_CACHE";
    private static final String ETAG_BOOK = "BOOK_ETAGS";
    private static final String CONFIG_BOOK = "BOOK_CONFIG";
    private static final String SCHEDULED_MEDIA_BOOK = "BOOK_SCHEDULED_MEDIA";
    private static final String AUDIO_SHOW_WATCH_BOOK = "BOOK_SHOW_WATCH_AUDIO";
    private static final String VIDEO_SHOW_WATCH_BOOK = "BOOK_SHOW_WATCH_VIDEO";

    private CacheKeys() {
    }

    public static String getBookName() {
        return CACHE_BOOK;
    }

    public static String getConfigBookKey() {
        return CONFIG_BOOK;
    }

    public static String getScheduledMediaKey() {
        return SCHEDULED_MEDIA_BOOK;
    }

    public static String getAudioShowWatchKey() {
        return AUDIO_SHOW_WATCH_BOOK;
    }

    public static String getVideoShowWatchKey() {
        return VIDEO_SHOW_WATCH_BOOK;
    }

    /** The book of one language, e.g. "BOOK_SELECTED_CATEGORIES_ru". */
    public static String languageBook(Language language, String book) {
        // For example, book "BOOK_X" with service locale "de" gives "BOOK_X_de", so each language
        // keeps its own data.
        return book + "_" + language.getServiceIsoLocale();
    }

    /** The ETag stored for the tag, or null (no If-None-Match header) when there is none. */
    public static String cacheHeader(String tag) {
        return Paper.book(ETAG_BOOK).read(tag);
    }

    /**
     * Stores a full response's body under book/key and its ETag under tag, and emits the body; a
     * response without a body (304, or an error status) emits the stored copy instead, or fails
     * with RxPaper.CacheException when there is none.
     */
    public static <T> Observable<T> cacheResponse(Response<T> response, String tag, String book, String key) {
        CachedResponse<T> cached = new CachedResponse<>(response);
        // A bodiless 304 keeps the old ETag, which still matches the stored copy; a full response
        // without an ETag also leaves the previous ETag in place.
        if (response.body() != null && cached.getETag() != null) {
            Paper.book(ETAG_BOOK).write(tag, cached.getETag());
        }
        return RxPaper.cache(book, key, cached.toResult());
    }

    /** Marks loaded data as fresh while the network is available, and as cached otherwise. */
    public static <T> Observable<ResultObserver.Result<T>> toResult(T value) {
        // As ConnectivityUtils.isNetworkAvailable, which this class can't reach without the app.
        ConnectivityManager manager = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline; a
        // network that is still connecting counts as online.
        NetworkInfo network = manager.getActiveNetworkInfo();
        boolean online = network != null && network.isConnectedOrConnecting();
        return Observable.just(new ResultObserver.Result<>(online, value));
    }
}
