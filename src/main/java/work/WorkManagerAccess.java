/*
 * Keeps one shared instance holding the application context and routes every enqueue and cancel
 * call through getWorkManager. That method initializes WorkManager with a default configuration
 * the first time it finds it uninitialized.
 */
package work;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.UUID;

/**
 * One access point to WorkManager. It initializes WorkManager with the default configuration on
 * first use when no start-up provider did so.
 */
public class WorkManagerAccess {

    private static WorkManagerAccess instance;

    private final Context context;

    private WorkManagerAccess(Context context) {
        // Keeps the application context rather than the one passed in, since the static instance
        // outlives any one screen.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized WorkManagerAccess getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManagerAccess(context);
        }
        return instance;
    }

    /**
     * Runs the initialization check now rather than at the first enqueue or cancel.
     */
    public void init() {
        getWorkManager();
    }

    public void enqueue(WorkRequest request) {
        getWorkManager().enqueue(request);
    }

    /**
     * Enqueues periodic work under a unique name, replacing any work of that name, so that
     * cancelUniqueWork(name) reaches it.
     */
    public void enqueueUniquePeriodicWork(String name, PeriodicWorkRequest request) {
        // REPLACE cancels any work already queued or running under the name and enqueues this
        // request in its place.
        getWorkManager().enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    public void cancelUniqueWork(String name) {
        getWorkManager().cancelUniqueWork(name);
    }

    public void cancelWorkById(UUID id) {
        getWorkManager().cancelWorkById(id);
    }

    private synchronized WorkManager getWorkManager() {
        // getInstance throws IllegalStateException when WorkManager was never initialized. The
        // method is synchronized so that two threads cannot both call initialize, which may run
        // only once.
        try {
            return WorkManager.getInstance(context);
        } catch (IllegalStateException notInitialized) {
            WorkManager.initialize(context, new Configuration.Builder().build());
            return WorkManager.getInstance(context);
        }
    }
}
