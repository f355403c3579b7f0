/*
 * A Provider whose real delegate can arrive after construction: create() starts with the unset
 * sentinel and a no-op handler chain, provide2 installs the delegate once and runs the accumulated
 * chain, and get forwards to whatever delegate is current. whenAvailable either calls its listener
 * at once or, under the object lock, folds it into the chain. The volatile delegate allows an
 * unlocked fast-path read, while the chain is read and replaced only under the lock.
 */
package app.inject;

import com.google.firebase.inject.Provider;
import com.google.firebase.inject.Deferred;

/**
 * Provider whose delegate is supplied later; listeners added before that are notified once it is provided.
 */
class DelegateProvider<T> implements Provider<T>, Deferred<T> {
  /**
   * Root of the handler chain, so the first dispatch built by whenAvailable always has a callable
   * left side.
   */
  private static final Deferred.DeferredHandler<Object> noOpSetter = whatever -> noOp(whatever);
  /** Sentinel marking that no delegate has been provided yet. */
  private static final Provider<Object> unsetProvider = () -> unsetValue();

  /**
   * Pending-listener chain; provide2 sets it to null, so it is only touched under the lock while
   * the delegate is unset.
   */
  private Deferred.DeferredHandler<T> setter;
  private volatile Provider<T> delegate;

  private DelegateProvider(DeferredHandler<T> setter, Provider<T> delegate) {
    this.setter = setter;
    this.delegate = delegate;
  }

  /**
   * Double-checked: the unlocked read covers the already-provided case, the recheck under the lock
   * closes the race with provide2, and the listener then runs outside the lock.
   */
  @Override public void whenAvailable(DeferredHandler<T> listener) {
    Provider<T> currentDelegate = delegate;
    if (currentDelegate != unsetProvider) {
      listener.handle(currentDelegate);
      return;
    }
    Provider<T> oldDelegate = null;
    synchronized (this) {
      Provider<T> lockedDelegate = delegate;
      if (lockedDelegate != unsetProvider) {
        oldDelegate = lockedDelegate;
      } else {
        final DeferredHandler<T> previousSetter = setter;
        // Each call nests the previous chain on the left, so listeners A then B run as noOp, A, B,
        // in registration order.
        setter = delegate -> dispatch(previousSetter, listener, delegate);
      }
    }
    if (oldDelegate != null) {
      listener.handle(oldDelegate);
    }
  }

  void provide2(Provider<T> delegate) {
    // A second call sees a non-sentinel delegate here and throws.
    if (this.delegate != unsetProvider) {
      throw new IllegalStateException("provide() can be called only once.");
    }

    final DeferredHandler<T> setter;
    synchronized (this) {
      setter = this.setter;
      this.setter = null;
      this.delegate = delegate;
    }
    // Handlers run outside the lock after the field is set, so a listener calling whenAvailable
    // again takes the fast path.
    setter.handle(delegate);
  }

  /**
   * Before provide2 this calls the sentinel and returns null.
   */
  @Override public T get() {
    return delegate.get();
  }

  /**
   * Unchecked casts let the shared Object-typed no-op and sentinel serve any T.
   */
  static <T> DelegateProvider<T> create() {
    return new DelegateProvider<T>((DeferredHandler<T>) noOpSetter, (Provider<T>) unsetProvider);
  }

  private static <T> void dispatch(DeferredHandler<T> left, DeferredHandler<T> right, Provider<T> delegateItem) {
    left.handle(delegateItem);
    right.handle(delegateItem);
  }

  static <T> DelegateProvider<T> ofProvider(Provider<T> provider) {
    // Already provided, with no setter, so whenAvailable always notifies immediately.
    return new DelegateProvider(null, provider);
  }

  private static <T> void noOp(Provider<T> whatever) { }

  private static Object unsetValue() {
    return null;
  }
}
