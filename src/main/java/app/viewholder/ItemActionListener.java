/*
 * Actions the feed row holders send back to their owner: favorite changes, opening a category,
 * saving, removing, sharing and downloading.
 */
package app.viewholder;

import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;

public interface ItemActionListener {
    void setFavorite(Category category, boolean checked);

    void unsave(Media media);

    void openCategory(Category category);

    void removeOffline(Bookmark media);

    void saveOffline(Bookmark bookmark);

    void share(Media media);

    void download(Media media);
}
