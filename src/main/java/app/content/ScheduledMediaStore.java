/*
 * Stores ScheduledMedia objects in one Paper book, keyed by the decimal string of the media id.
 * Reads, writes and deletes go through RxPaper, and the synchronous existence check uses Paper
 * directly. Every method derives its key with toMediaKey, so an entry saved from a ScheduledMedia
 * is found again by the same id whether the caller passes a Media or a raw long.
 */
package app.content;

import cache.CacheKeys;

import io.reactivex.rxjava3.core.Observable;

import io.paperdb.Paper;

import org.pritetix.database.RxPaper;
import org.pritetix.misc.Optional;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.base.Media;

public class ScheduledMediaStore {

    public static Observable<Boolean> saveScheduledMedia(ScheduledMedia scheduledMedia) {
        return RxPaper.write(
                CacheKeys.getScheduledMediaKey(),
                toMediaKey(scheduledMedia.getId()),
                scheduledMedia);
    }

    /**
     * Any read error becomes an Optional holding null rather than an error, so subscribers test
     * isEmpty instead of handling a failure.
     */
    public static Observable<Optional<ScheduledMedia>> getScheduledMedia(long mediaId) {
        return RxPaper.read(CacheKeys.getScheduledMediaKey(), toMediaKey(mediaId))
                .map(Optional::new)
                .onErrorReturn(throwable -> toEmptyScheduledMedia(throwable));
    }

    private static String getMediaKey(Media media) {
        return toMediaKey(media.getId());
    }

    public static boolean hasScheduledMedia(Media media) {
        return Paper.book(CacheKeys.getScheduledMediaKey()).exist(getMediaKey(media));
    }

    private static Optional toEmptyScheduledMedia(Throwable throwable) throws Throwable {
        return new Optional(null);
    }

    public static Observable<Boolean> removeScheduledMedia(ScheduledMedia scheduledMedia) {
        return RxPaper.delete(CacheKeys.getScheduledMediaKey(), toMediaKey(scheduledMedia.getId()));
    }

    /**
     * Example: media id 42 gives the key "42".
     */
    private static String toMediaKey(long mediaId) {
        return String.valueOf(mediaId);
    }
}
