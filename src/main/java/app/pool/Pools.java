/*
 * Builds object pools on top of the androidx SynchronizedPool. The pools create an object with a
 * factory whenever empty and pass each released object through a resetter before storing it.
 * Objects implementing Poolable have their state verifier marked recycled on release and not
 * recycled on acquire. Two variants exist: pools of Poolable objects with a resetter that does
 * nothing, and pools of ArrayList that are cleared on release.
 */
package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Pools {

  public interface Poolable {
    StateVerifier getStateVerifier();
  }

  public interface Resetter<T> {
    void reset(T object);
  }

  public interface Factory<T> {
    T create();
  }

  /**
   * Returns a pool of {@link Poolable} objects that creates new entries with the given factory
   * when it is empty and does not reset released entries.
   *
   * @param size The pool size.
   * @param <T>  The type of object that will be stored in the pool.
   */
  public static <T extends Poolable> androidx.core.util.Pools.Pool<T> createSimplePool(
      int size, Factory<T> factory) {
    return withNoOpResetter(new androidx.core.util.Pools.SynchronizedPool<T>(size), factory);
  }

  // Public API.
  public static <T> androidx.core.util.Pools.Pool<List<T>> createDefaultListPool() {
    // Holds at most 20 lists; a list released while the pool is full is not kept.
    return createListPool(20);
  }

  // Public API.
  public static <T> androidx.core.util.Pools.Pool<List<T>> createListPool(int size) {
    return wrap(
        new androidx.core.util.Pools.SynchronizedPool<List<T>>(size),
        new Factory<List<T>>() {
          @Override
          public List<T> create() {
            return new ArrayList<T>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(List<T> object) {
            object.clear();
          }
        });
  }

  private static <T> androidx.core.util.Pools.Pool<T> wrap(
      androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<T>(pool, factory, resetter);
  }

  private static <T extends Poolable> androidx.core.util.Pools.Pool<T> withNoOpResetter(
      androidx.core.util.Pools.Pool<T> pool, Factory<T> factory) {
    return wrap(pool, factory, Pools.<T>noOpResetter());
  }

  private static <T> Resetter<T> noOpResetter() {
    // One no-op instance is shared across all element types. The unchecked cast holds because it
    // never touches its argument.
    return (Resetter<T>) NO_OP_RESETTER;
  }

  private static final Resetter<Object> NO_OP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  private static final class FactoryPool<T> implements androidx.core.util.Pools.Pool<T> {
    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final androidx.core.util.Pools.Pool<T> pool;

    FactoryPool(androidx.core.util.Pools.Pool<T> pool,
        Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // An empty pool yields null, which triggers creation. The verbose log is written only when
      // that level is enabled for the FactoryPools tag.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      if (result instanceof Pools.Poolable) {
        ((Poolable) result).getStateVerifier().setRecycled(false);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      if (instance instanceof Pools.Poolable) {
        ((Poolable) instance).getStateVerifier().setRecycled(true);
      }
      // The reset runs before the object is stored. If the underlying pool is full, release
      // returns false and the object is not kept. Releasing an object already in the pool makes
      // the androidx pool throw, after it has been marked and reset.
      resetter.reset(instance);
      return pool.release(instance);
    }
  }
}
