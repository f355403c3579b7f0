/*
 * Splits a stream of Result values into callbacks: a successful result goes to onFresh and any
 * other to onCached. An RxPaper.CacheException goes to onCacheError and every other error to
 * onFailure. Completion is ignored, so subclasses implement only these four methods.
 */
package org.pritetix.misc;

import io.reactivex.rxjava3.observers.DisposableObserver;

import org.pritetix.database.RxPaper;

public abstract class ResultObserver<T> extends DisposableObserver<ResultObserver.Result<T>> {
    @Override
    public void onNext(Result<T> result) {
        if (result.isSuccess()) onFresh(result.getValue());
        else onCached(result.getValue());
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof RxPaper.CacheException) onCacheError(e);
        else onFailure(e);
    }

    @Override
    public void onComplete() {
        // ignored
    }

    abstract public void onFresh(T result);

    abstract public void onCached(T result);

    abstract public void onFailure(Throwable e);

    abstract public void onCacheError(Throwable e);

    public static class Result<T> {
        /**
         * Only this flag picks the callback; the value is passed on unchecked and may be null.
         */
        boolean success;
        T value;

        public Result(boolean success, T value) {
            this.success = success;
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
