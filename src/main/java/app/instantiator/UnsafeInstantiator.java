/*
 * Creates instances of a type through sun.misc.Unsafe.allocateInstance, which runs no constructor,
 * so each field keeps its default value.
 */
package app.instantiator;

import java.lang.reflect.Field;

import app.factory.Factory;

import org.objenesis.ObjenesisException;

import sun.misc.Unsafe;

public class UnsafeInstantiator<T> implements Factory<T> {
    /**
     * Shared by all instances: the first constructor call reads it reflectively from Unsafe's
     * private static field theUnsafe, and later calls reuse it.
     */
    private static Unsafe unsafe;
    private final Class<T> type;

    public UnsafeInstantiator(Class<T> type) {
        if (unsafe == null) {
            Field theUnsafe;
            try {
                theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            } catch (NoSuchFieldException e) {
                throw new ObjenesisException(e);
            }

            theUnsafe.setAccessible(true);

            try {
                // The field is static, so get takes null instead of an object.
                unsafe = (Unsafe)theUnsafe.get((Object)null);
            } catch (IllegalAccessException e) {
                throw new ObjenesisException(e);
            }
        }

        this.type = type;
    }

    @Override
    public T newInstance() {
        try {
            // allocateInstance returns Object, and cast checks it against type before returning.
            return this.type.cast(unsafe.allocateInstance(this.type));
        } catch (InstantiationException e) {
            throw new ObjenesisException(e);
        }
    }
}
