/*
 * Observer that logs each emitted item's toString at debug level and any error at error level,
 * ignoring completion.
 */
package org.pritetix.misc;

import io.reactivex.rxjava3.observers.DisposableObserver;
import logging.Logger;

public class LoggingObserver<T> extends DisposableObserver<T> {
    @Override
    public void onNext(T t) {
        Logger.debug(t.toString());
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
    }

    @Override
    public void onComplete() {

    }
}
