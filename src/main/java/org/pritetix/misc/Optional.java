/*
 * Holds a possibly null value; null counts as empty, and get throws NoSuchElementException instead
 * of returning it.
 */
package org.pritetix.misc;

import java.util.NoSuchElementException;

public class Optional<T> {
    private final T value;

    public Optional(T value) {
        this.value = value;
    }

    public T get() {
        final T value = this.value;
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public boolean isEmpty() {
        return this.value == null;
    }
}
