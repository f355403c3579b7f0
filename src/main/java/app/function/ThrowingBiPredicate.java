/*
 * Two-argument boolean test whose method may throw any Throwable.
 */
package app.function;

@FunctionalInterface
public interface ThrowingBiPredicate<T1, T2> {

    boolean test(T1 t1, T2 t2) throws Throwable;
}
