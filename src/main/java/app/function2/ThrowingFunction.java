/*
 * A one-argument function whose apply may throw any checked Exception.
 */
package app.function2;

public interface ThrowingFunction<T, R> {
    R apply(T source) throws Exception;
}
