package org.pritetix.misc;

import rx.RefreshSource;
import rx.RxStreams;
import rx.StreamTransformer;

import io.reactivex.rxjava3.exceptions.CompositeException;

public final class BreadcrumbErrorTransformer<T> implements StreamTransformer<T, T> {
    @Override
    public RefreshSource<T> apply(RxStreams<T> up) {
        // Created when the transformer is applied, so its stack trace marks the assembly site.
        // Each upstream error is rethrown bundled with it.
        final BreadcrumbException breadcrumb = new BreadcrumbException();
        return up.resumeOnError(err -> {
            throw new CompositeException(err, breadcrumb);
        });
    }
}
