package app.base;

import io.reactivex.rxjava3.core.Observable;

/**
 * Declares nothing beyond extending Observable with the value type T.
 */
public abstract class ValueBase<T> extends Observable<T> {
}
