/*
 * Single-argument boolean test whose method may throw any Throwable.
 */
package app.function;

@FunctionalInterface
public interface ThrowingPredicate<T> {

    boolean test(T t) throws Throwable;
}
