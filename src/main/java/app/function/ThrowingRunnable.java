/*
 * Empty interface that declares no methods for implementers to provide.
 */
package app.function;

public interface ThrowingRunnable {

}
