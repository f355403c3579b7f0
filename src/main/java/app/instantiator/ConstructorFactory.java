/*
 * Asks the JDK's ReflectionFactory for a constructor of type that runs only the given superclass
 * constructor. Any RuntimeException from that call is rethrown wrapped in an ObjenesisException.
 */
package app.instantiator;

import java.lang.reflect.Constructor;

import org.objenesis.ObjenesisException;

import sun.reflect.ReflectionFactory;

/**
 * Builds serialization constructors: a constructor of a type that runs only the given superclass
 * constructor, so no constructor of the type itself is called.
 */
class ConstructorFactory {

    @SuppressWarnings("unchecked")
    static <T> Constructor<T> newConstructor(Class<T> type, Constructor<Object> constructor) {
        try {
            return (Constructor<T>) ReflectionFactory.getReflectionFactory()
                    .newConstructorForSerialization(type, constructor);
        } catch (RuntimeException e) {
            throw new ObjenesisException(e);
        }
    }
}
