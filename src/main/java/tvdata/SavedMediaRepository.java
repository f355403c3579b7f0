/*
 * Saves, removes and lists unfinished media in one Paper book, keyed by media type and id, through
 * RxPaper observables.
 */
package tvdata;

import io.reactivex.rxjava3.core.Observable;

import java.util.Collections;
import java.util.List;

import org.pritetix.database.RxPaper;
import org.pritetix.model.entity.base.Media;

/**
 * The TV "continue watching" list: media left unfinished, kept in a Paper book until played to
 * the end.
 */
public class SavedMediaRepository {

    private static final String BOOK_CONTINUE_WATCHING = "BOOK_CONTINUE_WATCHING";

    /**
     * Writing under an existing key replaces that entry, so saving the same media again still
     * leaves one entry.
     */
    public static Observable<Boolean> saveUnfinished(Media media) {
        return RxPaper.write(BOOK_CONTINUE_WATCHING, keyOf(media), media);
    }

    public static Observable<Boolean> saveFinished(Media media) {
        return RxPaper.delete(BOOK_CONTINUE_WATCHING, keyOf(media));
    }

    /**
     * Oldest change first.
     */
    public static Observable<List<Media>> getContinueWatching() {
        return RxPaper.<Media>loadAllSorted(BOOK_CONTINUE_WATCHING, true)
                .map(list -> {
                    // Reverses, in place, the order loadAllSorted returned, before the list is
                    // emitted.
                    Collections.reverse(list);
                    return list;
                });
    }

    private static String keyOf(Media media) {
        // Joins type and id with a hyphen, so an audio item and a video item sharing an id get
        // separate entries.
        return media.getMediaType() + "-" + media.getId();
    }
}
