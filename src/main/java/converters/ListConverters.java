/*
 * Wraps an already-built list in an Observable that emits that list as one item and then
 * completes, so a chain can use these as method references in flatMap.
 */
package converters;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.List;

import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryOrder;
import org.pritetix.model.entity.Language;

/**
 * Hands stored or collected lists on as typed list streams, for use as flatMap steps.
 */
public class ListConverters {

    /**
     * RxJava rejects null items, so a null list makes this call throw rather than emit.
     */
    public static ObservableSource<List<Language>> toLanguageList(List<Language> languages) {
        return Observable.just(languages);
    }

    public static ObservableSource<List<Category>> toCategoryList(List<Category> categories) {
        return Observable.just(categories);
    }

    public static ObservableSource<List<CategoryOrder.CategoryOrderWrapper>> toCategoryOrderList(
            List<CategoryOrder.CategoryOrderWrapper> wrappers) {
        return Observable.just(wrappers);
    }
}
