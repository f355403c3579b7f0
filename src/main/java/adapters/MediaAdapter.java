/*
 * An ArrayObjectAdapter whose presenter is picked by item class: CardItem entries are drawn by
 * ContentCardPresenter and every other item by the media presenter passed in. One CardItem is
 * built at construction to stand for the empty state. showEmptyState clears the row and adds that
 * CardItem, and isEmptyStateShown checks for it by identity, so only that exact instance counts.
 */
package adapters;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.Presenter;

import org.pritetix.ctvideo.R;

import app.tv.ContentCardPresenter;
import tvdata.CardItem;

/**
 * A row of media cards that, when empty, can show one text card saying there is nothing to show.
 */
public class MediaAdapter extends ArrayObjectAdapter {

    /**
     * The same instance is added and later compared with ==, so a different CardItem with the same
     * text is never taken for the empty state.
     */
    private final CardItem emptyItem;
    private final boolean hasEmptyState;

    /**
     * hasEmptyState false leaves the row empty instead of showing the text card.
     */
    public MediaAdapter(Context context, Presenter mediaPresenter, boolean hasEmptyState) {
        // ClassPresenterSelector tries the item's own class before its superclasses, so a CardItem
        // hits its own entry before the Object fallback.
        super(new ClassPresenterSelector()
                .addClassPresenter(CardItem.class, new ContentCardPresenter(context))
                .addClassPresenter(Object.class, mediaPresenter));
        this.hasEmptyState = hasEmptyState;
        emptyItem = new CardItem(context.getString(R.string.tv_no_content_error), 0);
    }

    public boolean isEmptyStateShown() {
        // Example: a row holding only emptyItem gives true, while a row holding one real media
        // item gives false.
        return size() == 1 && get(0) == emptyItem;
    }

    public void showEmptyState() {
        // clear runs even when hasEmptyState is false, so this call always leaves the row without
        // media.
        clear();
        if (hasEmptyState) {
            add(emptyItem);
        }
    }
}
