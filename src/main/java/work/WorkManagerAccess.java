package work;

import android.content.Context;

import androidx.work.Configuration;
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
        this.context = context.getApplicationContext();
    }

    public static synchronized WorkManagerAccess getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManagerAccess(context);
        }
        return instance;
    }

    public void init() {
        getWorkManager();
    }

    public void enqueue(WorkRequest request) {
        getWorkManager().enqueue(request);
    }

    public void cancelUniqueWork(String name) {
        getWorkManager().cancelUniqueWork(name);
    }

    public void cancelWorkById(UUID id) {
        getWorkManager().cancelWorkById(id);
    }

    private synchronized WorkManager getWorkManager() {
        try {
            return WorkManager.getInstance(context);
        } catch (IllegalStateException notInitialized) {
            WorkManager.initialize(context, new Configuration.Builder().build());
            return WorkManager.getInstance(context);
        }
    }
}
