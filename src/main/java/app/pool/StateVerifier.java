/*
 * The flag is volatile, so a write made on one thread is visible to reads on any other thread.
 */
package app.pool;

/**
 * Records whether a pooled object is currently released to its pool.
 */
public class StateVerifier {

    private volatile boolean recycled;

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }
}
