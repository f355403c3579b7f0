/*
 * Unchecked exception with a fixed message; creating it records the current stack, which is its
 * whole payload.
 */
package org.pritetix.misc;

/**
 * Marks where a stream was assembled: its stack trace is taken when the stream is built, so it
 * shows the code that built the stream a later error came through.
 */
public class BreadcrumbException extends RuntimeException {

    public BreadcrumbException() {
        super("Stream assembled here");
    }
}
