/*
 * Sends work to the main thread, either always queued or run in place when already there.
 */
package org.pritetix.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, later in its queue or at once (views, toasts and web views need
 * the main looper).
 */
public class AsyncRunner {

    /**
     * Bound to the main looper once, when the class loads, so posts from any thread land on the
     * main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Always queues, even on the main thread, so the work runs after the current message.
     */
    public static void run(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Runs the work at once when called on the main thread (so it is done before what follows), else as run does. */
    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            run(runnable);
        }
    }
}
