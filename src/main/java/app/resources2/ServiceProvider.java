/*
 * Forwards service lookups to ServiceCache; hasSingleService is true exactly when the cached list
 * holds one service.
 */
package app.resources2;

import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.pritetix.model.entity.Service;

public class ServiceProvider {

    /**
     * HTTP logging level for network clients, set to NONE.
     */
    public static final HttpLoggingInterceptor.Level loggingLevel = HttpLoggingInterceptor.Level.NONE;

    public static List<Service> getServices() {
        return ServiceCache.getServices();
    }

    public static List<Service> getRussianServices() {
        return ServiceCache.getRussianServices();
    }

    public static boolean hasSingleService(){
        return  getServices().size() == 1;
    }
}
