/*
 * A one-argument predicate whose test may throw any checked Exception.
 */
package app.function2;

public interface ThrowingPredicate<T> {
    boolean test(T source) throws Exception;
}
