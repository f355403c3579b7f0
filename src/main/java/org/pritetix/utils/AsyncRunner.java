package org.pritetix.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, later in its queue (views, toasts and web views need the main
 * looper).
 */
public class AsyncRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void run(Runnable runnable) {
        MAIN.post(runnable);
    }
}
