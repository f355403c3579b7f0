/*
 * Holds an in-memory list of services, built on first use by loadServices with a single entry.
 * getServices returns a new copy each time, so callers cannot change the shared list, and
 * getRussianServices returns at most one entry.
 */
package app.resources2;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.Service;

public class ServiceCache {

    private static List<Service> services;

    public static List<Service> getServices() {
        if (services == null) loadServices();
        return new ArrayList<>(services);
    }

    public static List<Service> getRussianServices() {
        List<Service> list = new ArrayList<Service>();
        // Reads the field directly, loading the list first if getServices has not run yet.
        if (services == null) loadServices();
        for(Service service : services ){
            // Stops at the first service with id 54; when none matches, the returned list is
            // empty.
            if( service.getId() == 54 ){
                list.add(service);
                break;
            }
        }
        return list;
    }

    private static void loadServices() {
        services = new ArrayList<>();
        // The service URL comes from the "rfe.service.url" system property and falls back to the
        // built-in address.
        services.add(new Service(54, "525", "ANALYTICS_SANDBOX_SUITE_ID", "ANALYTICS_DEV_SUITE_ID", "northwind newsdesk russian",
                "newsdesk russian", "ANALYTICS_PROD_SUITE_IDS", "RU", "Россия",
                "Russian", "Русский", true, false, "Вечерние Новости", "RU", "ru", "newsdesk tv",
                System.getProperty("rfe.service.url", "https://www.newsdesk.example/mobapp2/"), false, true, false, true, false, true, false,
                true, "54", "https://www.newsdesk.example/p/4616.html", false, "", false));

    }

}
