package app.presenter;

import io.reactivex.rxjava3.functions.Function5;

import java.util.List;

import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveDataWrapper;

public final class CategoriesDataCombiner implements Function5 {

    public static final CategoriesDataCombiner INSTANCE = new CategoriesDataCombiner();

    private CategoriesDataCombiner() {
    }

    @Override
    public final Object apply(Object p5, Object p4, Object p3, Object p2, Object p1) {
        return new CategoriesDataWrapper(
                (LiveDataWrapper) p5,
                (List) p4,
                (List) p3,
                (List) p2,
                (List) p1
        );
    }
}
