/*
 * LiveData that delivers each set value at most once: setValue raises a shared pending flag, and
 * the wrapped observer consumes it with a compare-and-set before passing the value on. An observer
 * that subscribes again after rotation finds the flag cleared and gets nothing.
 */
package eventmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A one-shot event: each posted value reaches the observer once, not again after a configuration
 * change.
 */
public class LiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            // The flag is shared, so with several observers only the first to run receives each
            // value.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(@Nullable T value) {
        pending.set(true);
        super.setValue(value);
    }

    public void post(@Nullable T value) {
        postValue(value);
    }

    /**
     * Posts an event that carries no value.
     */
    public void call() {
        postValue(null);
    }
}
