/*
 * A stateless zip combiner that packs five loaded results into a CategoriesDataWrapper, handing
 * them to its constructor in the order received.
 */
package app.presenter;

import io.reactivex.rxjava3.functions.Function5;

import java.util.List;

import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.MediaProgressWrapper;

public final class CategoriesDataCombiner implements Function5<LiveDataWrapper, List<Category>, List<Category>, List<MediaProgressWrapper>, List<Bookmark>, CategoriesDataWrapper> {

    /**
     * This is the shared instance, and it holds no state, so one instance serves every zip that
     * uses it.
     */
    public static final CategoriesDataCombiner INSTANCE = new CategoriesDataCombiner();

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private CategoriesDataCombiner() {
    }

    /**
     * The parameters are numbered in reverse: p5 is the first zip source and p1 the fifth, and the
     * constructor receives them in source order.
     */
    @Override
    public final CategoriesDataWrapper apply(LiveDataWrapper p5, List<Category> p4, List<Category> p3, List<MediaProgressWrapper> p2, List<Bookmark> p1) {
        return new CategoriesDataWrapper(
                p5,
                p4,
                p3,
                p2,
                p1
        );
    }
}
