/*
 * Creates objects of a type through a reflective Constructor that ConstructorFactory derives from
 * Object's public no-argument constructor. Reflection failures are wrapped in ObjenesisException.
 */
package app.instantiator;

import java.lang.reflect.Constructor;

import app.factory.Factory;

import org.objenesis.ObjenesisException;

public class ConstructorInstantiator<T> implements Factory<T> {
    private final Constructor<T> constructor;

    public ConstructorInstantiator(Class<T> type) {
        this.constructor = ConstructorFactory.newConstructor(type, getObjectConstructor());
        // Made accessible once here, so each newInstance call can invoke it without access checks.
        this.constructor.setAccessible(true);
    }

    private static Constructor<Object> getObjectConstructor() {
        try {
            return Object.class.getConstructor();
        } catch (NoSuchMethodException e) {
            throw new ObjenesisException(e);
        }
    }

    @Override
    public T newInstance() {
        try {
            // Passing a null argument array invokes the constructor with no arguments. Any failure
            // is rethrown as ObjenesisException.
            return this.constructor.newInstance((Object[])null);
        } catch (Exception e) {
            throw new ObjenesisException(e);
        }
    }
}
