/*
 * Looks up Service entries from ServiceProvider's lists and stores user choices about them. Each
 * lookup wraps the current list in Observable.just and filters it by id, host or language, and the
 * blocking getters turn those streams into a Service or null. The primary service is written with
 * RxPaper to BOOK_GLOBAL under ITEM_SERVICE_PRIMARY and is re-resolved by id against the current
 * list on every load. Preselected services are kept per language in a separate Paper book, and the
 * notification and autoplay flags are stored in AppSettings.
 */
package app.content;

import android.net.Uri;

import app.items.ServiceSelectItem;
import app.resources2.ServiceProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.paperdb.Paper;

import java.util.List;

import org.pritetix.database.RxPaper;
import org.pritetix.misc.Optional;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppSettings;

public class ServiceRepository {

    /**
     * Emits one list per selected language, not a single combined list.
     */
    static Observable<List<Service>> loadAllServices() {
        return LanguageModel.selectedLanguages()
                .flatMap(Observable::fromIterable)
                .flatMap(ServiceRepository::getServicesByLanguage);
    }

    /**
     * findDefaultService runs on every call, before the stored value is read. Only the stored
     * service's id is used, and the service is then looked up again in ServiceProvider's current
     * list. If that id is no longer listed, the Optional is empty and toServiceObservable takes
     * its Observable.empty() branch.
     */
    public static Observable<Service> loadPrimaryService() {
        return RxPaper.readOrDefault(
                "BOOK_GLOBAL",
                "ITEM_SERVICE_PRIMARY",
                findDefaultService()
        ).map(service -> service.getId())
         .flatMap(id -> getServiceOptional(id))
         .flatMap(serviceWrapper -> toServiceObservable(serviceWrapper));
    }

    /**
     * Filters ServiceProvider.getRussianServices, not the full list that getServicesByLanguage
     * uses. It emits exactly one list, which is empty when nothing matches.
     */
    public static Observable<List<Service>> getLanguageServices(Language language) {
        return getCachedServices()
                .flatMap(Observable::fromIterable)
                .filter(service -> isPrimaryLanguage(language, service))
                .toList()
                .toObservable();
    }

    public static Observable<List<ServiceSelectItem>> getServiceItems(Language language, ServiceSelectItem.ServiceSelectListener serviceListener) {
        // Read once, with blocking, before the stream is built, and every item is compared against
        // this same value.
        Service primaryService = getPrimaryService();
        return getCachedServices()
                .flatMap(Observable::fromIterable)
                .filter(service -> isCurrentLanguage(language, service))
                .map(service -> createServiceItem(serviceListener, service))
                .doOnNext(serviceItem -> markSelected(primaryService, serviceItem))
                .toList()
                .toObservable();
    }

    /**
     * Emits an Optional for each service with that id, or a single Optional holding null when none
     * matches, so a subscriber always receives at least one value.
     */
    private static Observable<Optional<Service>> getServiceOptional(int id) {
        return getServicesObservable()
                .flatMap(Observable::fromIterable)
                .filter(service -> idMatches(id, service))
                .map(Optional::new)
                .defaultIfEmpty(new Optional<>(null));
    }

    /**
     * Compares serviceUrl only with the host part of each service's URL, ignoring case, so a full
     * URL with a scheme never matches.
     */
    private static Observable<Service> findServiceByHost(String serviceUrl) {
        return getServicesObservable()
                .flatMap(Observable::fromIterable)
                .filter(service -> hostMatches(serviceUrl, service));
    }

    public static Observable<List<Service>> getServicesByLanguage(Language language) {
        return getServicesObservable()
                .flatMap(Observable::fromIterable)
                .filter(service -> languageMatches(language, service))
                .toList()
                .toObservable();
    }

    /**
     * Returns the service with id 54 from the current list, or null if the list has no such
     * service.
     */
    private static Service findDefaultService() {
        for (Service service : ServiceProvider.getServices()) {
            if (service.getId() == 54) {
                return service;
            }
        }
        return null;
    }

    /**
     * Blocks the calling thread until the stored value has been read. The result is null only when
     * the default service is also absent.
     */
    public static Service getPrimaryService() {
        // A stored service that is no longer listed falls back to the default service.
        Optional<Service> service = loadPrimaryService()
                .map(Optional::new)
                .blockingFirst(new Optional<>(findDefaultService()));
        return service.isEmpty() ? null : service.get();
    }

    /**
     * No default is passed to blockingFirst, because getServiceOptional always emits at least one
     * value. Errors become an Optional holding null.
     */
    public static Service getServiceById(int id) {
        Optional<Service> service = getServiceOptional(id)
                .onErrorReturn(throwable -> toEmptyWrapper(throwable))
                .blockingFirst();
        return service.isEmpty() ? null : service.get();
    }

    /**
     * Returns the first service whose host matches, or null when none matches or the lookup fails.
     */
    public static Service getServiceByUrl(String serviceUrl) {
        Optional<Service> service = findServiceByHost(serviceUrl)
                .map(Optional::new)
                .onErrorReturn(throwable -> toEmptyWrapper(throwable))
                .blockingFirst(new Optional<>(null));
        return service.isEmpty() ? null : service.get();
    }

    private static void markSelected(Service selectedService, ServiceSelectItem serviceItem) throws Throwable {
        // Uses Service.equals against the primary service. This step only ever sets visible to
        // true and never resets it.
        if (serviceItem.selectedService.get().equals(selectedService)) {
            serviceItem.visible.set(true);
        }
    }

    private static boolean hostMatches(String serviceUrl, Service service) throws Throwable {
        // When the parsed URL has no host, getHost gives null and equalsIgnoreCase returns false.
        return serviceUrl.equalsIgnoreCase(Uri.parse(service.getServiceUrl()).getHost());
    }

    private static boolean languageMatches(Language language, Service service) throws Throwable {
        return service.asLanguage().equals(language);
    }

    /**
     * The list is read when this method runs, not on subscription, so each call captures whatever
     * ServiceProvider returns at that moment.
     */
    public static Observable<List<Service>> getServicesObservable() {
        return Observable.just(ServiceProvider.getServices());
    }

    public static Observable<List<Service>> getCachedServices() {
        return Observable.just(ServiceProvider.getRussianServices());
    }

    /**
     * Writes the whole Service object, although loadPrimaryService later uses only its id.
     */
    public static Observable<Boolean> savePrimaryService(Service service) {
        return RxPaper.write(
                "BOOK_GLOBAL",
                "ITEM_SERVICE_PRIMARY",
                service);
    }

    public static void setLiveAlertsEnabled(boolean enabled) {
        AppSettings.setNotificationsEnabled(enabled);
    }

    public static void setAutoplayEnabled(boolean enabled) {
        AppSettings.setMediaAutoPlay(enabled);
    }

    /**
     * Keyed by the service's language, so saving another service with the same language replaces
     * the earlier one.
     */
    public static void savePreselectedService(Service serviceEntity) {
        Paper.book("BOOK_PRESELECTED_PRIMARY_SERVICES")
                .write(serviceEntity.getLanguage(), serviceEntity);
    }

    public static Service getPreselectedService(String language) {
        return Paper.book("BOOK_PRESELECTED_PRIMARY_SERVICES")
                .read(language, null);
    }

    public static boolean isLiveAlertsEnabled() {
        return AppSettings.areNotificationsEnabled();
    }

    public static boolean isAutoplayEnabled() {
        return AppSettings.isMediaAutoPlay();
    }

    private static Optional<Service> toEmptyWrapper(Throwable throwable) throws Throwable {
        return new Optional<>(null);
    }

    private static ObservableSource toServiceObservable(Optional<Service> serviceWrapper) throws Throwable {
        return serviceWrapper.isEmpty() ? Observable.empty() : Observable.just(serviceWrapper.get());
    }

    private static boolean isPrimaryLanguage(Language language, Service service) throws Throwable {
        return service.asLanguage().equals(language);
    }

    private static boolean isCurrentLanguage(Language language, Service service) throws Throwable {
        return service.asLanguage().equals(language);
    }

    private static ServiceSelectItem createServiceItem(ServiceSelectItem.ServiceSelectListener serviceListener, Service service) throws Throwable {
        return new ServiceSelectItem(service, serviceListener);
    }

    private static boolean idMatches(int id, Service service) throws Throwable {
        return service.getId() == id;
    }

}
