/*
 * A boolean supplier whose getAsBoolean may throw any checked Exception.
 */
package app.function2;

public interface ThrowingBooleanSupplier {
    boolean getAsBoolean() throws Exception;
}
