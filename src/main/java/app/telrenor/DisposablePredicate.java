/*
 * Declares three yes/no checks on an RxJava Disposable: active, done or cancelled.
 */
package app.telrenor;

import io.reactivex.disposables.Disposable;

public interface DisposablePredicate {
    boolean isActive(Disposable disposable);

    boolean isDone(Disposable disposable);

    boolean isCancelled(Disposable disposable);
}
