/*
 * Five-argument function returning R whose apply may throw any Throwable.
 */
package app.function;

@FunctionalInterface
public interface ThrowingFunction5<T1, T2, T3, T4, T5, R> {

    R apply(
            T1 t1,
            T2 t2,
            T3 t3,
            T4 t4,
            T5 t5
    ) throws Throwable;
}
