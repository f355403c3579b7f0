/*
 * Declares a value source; subscribe accepts subscribers typed for T or a supertype.
 */
package app.reactive;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> s);
}
