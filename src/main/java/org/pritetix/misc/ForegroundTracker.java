/*
 * Decides from activity lifecycle callbacks whether the app is in the foreground, and tells
 * listeners when that changes. A resume marks the app foreground at once and cancels any pending
 * check. A pause schedules a check 500 ms later, which moves the app to background only if nothing
 * has resumed meanwhile. So switching activities, where one pauses and another resumes within that
 * window, produces no background event.
 */
package org.pritetix.misc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private final Handler handler;
    /**
     * foreground starts false, so the first resume reports going foreground.
     */
    private boolean foreground = false, paused = true;
    private Runnable pendingBackgroundCheck;

    /**
     * Backed by a ConcurrentHashMap, so listeners can be added or removed while a notification
     * loop is iterating.
     */
    private final Set<ForegroundListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private ForegroundTracker() {
        // The no-argument Handler binds to the Looper of the constructing thread, which is where
        // the delayed checks then run.
        handler = new Handler();
    }

    public static ForegroundTracker getInstance() {
        return SingletonHolder.instance;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, final Bundle savedInstanceState) {
        // ignored
    }

    public boolean isInForeground() {
        return foreground;
    }

    public void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // ignored
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (pendingBackgroundCheck != null) {
            handler.removeCallbacks(pendingBackgroundCheck);
        }

        // Any earlier pending check is removed first, so at most one check is queued and the 500
        // ms restarts from the latest pause.
        handler.postDelayed(pendingBackgroundCheck = () -> checkBackground(), 500L);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;

        if (pendingBackgroundCheck != null) {
            handler.removeCallbacks(pendingBackgroundCheck);
        }

        if (wasBackground) {
            Logger.debug("went foreground");
            notifyForeground();
        } else {
            Logger.debug("still foreground");
        }
    }

    private void checkBackground() {
        if (foreground && paused) {
            foreground = false;
            Logger.debug("went background");
            notifyBackground();
        } else {
            Logger.debug("still foreground");
        }
    }

    private void notifyBackground() {
        for (ForegroundListener l : listeners) {
            // Each listener's exception is logged and swallowed, so the remaining listeners are
            // still notified.
            try {
                l.onBackground();
            } catch (Exception e) {
                Logger.error(e, "Error on background state in listener");
            }
        }
    }

    private void notifyForeground() {
        for (ForegroundListener l : listeners) {
            try {
                l.onForeground();
            } catch (Exception e) {
                Logger.error(e, "Error on foreground state in listener");
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // ignored
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // ignored
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // ignored
    }

    public interface ForegroundListener {
        public void onBackground();

        public void onForeground();
    }

    private static final class SingletonHolder {
        private static final ForegroundTracker instance = new ForegroundTracker();
    }
}
