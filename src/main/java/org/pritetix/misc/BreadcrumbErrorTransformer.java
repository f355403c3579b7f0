/*
 * Wraps any error from the upstream Observable in a CompositeException together with a breadcrumb
 * exception created when apply runs, so the failure carries both.
 */
package org.pritetix.misc;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

import io.reactivex.rxjava3.exceptions.CompositeException;

public final class BreadcrumbErrorTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> up) {
        final BreadcrumbException breadcrumb = new BreadcrumbException();
        return up.onErrorResumeNext(err -> {
            throw new CompositeException(err, breadcrumb);
        });
    }
}
