/*
 * Declares a handle with a request count and cancellation.
 */
package app.reactive;

public interface Subscription {
    void request(long n);

    void cancel();
}
