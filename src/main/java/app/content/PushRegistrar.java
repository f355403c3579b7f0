/*
 * Keeps FCM registration state in AppSettings and sends register and unregister requests through
 * the XML REST client. registerGcm sends only when the given token differs from the value read by
 * getStoredToken, and on success it stores that token. unregisterGcm sends only when the two are
 * equal, and on success it stores null. Both requests send the value from getDeviceId, the
 * platform code "AND" and an MD5 of that code joined to the device id. Primary and secondary
 * services are kept as ids in AppSettings and resolved back through ServiceRepository.
 */
package app.content;

import app.api.cache.ApiClients;

import io.reactivex.rxjava3.core.Observable;

import org.pritetix.model.entity.FcmRegistrationResponse;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.Md5Utils;

public class PushRegistrar {

    /**
     * Writes -2 as the pending registration id only when the given service has the same id as the
     * saved primary. A null service, or no saved primary, leaves the setting unchanged.
     */
    public static void clearPrimaryIfMatches(Service service) {
        if (service != null && getSavedPrimaryService() != null
                && getSavedPrimaryService().getId() == service.getId()) {
            AppSettings.setPendingFcmRegistration(-2);
        }
    }

    public static void clearSecondaryIfMatches(Service service) {
        if (service != null && getSavedSecondaryService() != null
                && getSavedSecondaryService().getId() == service.getId()) {
            AppSettings.setPendingFcmUnregistration(-2);
        }
    }

    /**
     * Called from doOnNext, so it runs for each response before the subscriber sees it. The
     * response content is not inspected.
     */
    private static void onRegisteredGcm(String token, FcmRegistrationResponse response) throws Throwable {
        storeRegistrationId(token);
        setPrimaryService(null);
    }

    private static void onUnregisteredGcm(FcmRegistrationResponse response) throws Throwable {
        storeRegistrationId(null);
        setSecondaryService(null);
    }

    /**
     * The request is sent only when refreshedToken differs from the stored token, and
     * refreshedToken must be non-null. Success stores refreshedToken through storeRegistrationId,
     * so a later call with the same token returns Observable.empty() without a request.
     */
    public static Observable<FcmRegistrationResponse> registerGcm(String refreshedToken, String registrationId) {
        String storedToken = getStoredToken();
        if (!refreshedToken.equals(storedToken)) {
            // The checksum is the MD5 of "AND_" plus the same device id sent as the first
            // argument, so both values depend on one AppSettings entry.
            return ApiClients.getXmlRest().registerGcm(
                    getDeviceId(),
                    registrationId,
                    "AND",
                    Md5Utils.md5("AND_" + getDeviceId())
            ).doOnNext(response -> onRegisteredGcm(refreshedToken, response));
        } else {
            return Observable.empty();
        }
    }

    /**
     * Records the id as pending unregistration only when the argument is non-null and a saved
     * secondary service already resolves. A null argument leaves the setting unchanged.
     */
    public static void setSecondaryService(Service secondaryService) {
        if (secondaryService != null && getSavedSecondaryService() != null) {
            AppSettings.setPendingFcmUnregistration(secondaryService.getId());
        }
    }

    /**
     * The request is sent only for the service registered last (the stored one). Success stores
     * null as the registration id, so any later non-null token differs from it and triggers a
     * request.
     */
    public static Observable<FcmRegistrationResponse> unregisterGcm(String refreshedToken, String registrationId) {
        String storedToken = getStoredToken();
        if (refreshedToken.equals(storedToken)) {
            return ApiClients.getXmlRest().unregisterGcm(
                    getDeviceId(),
                    registrationId,
                    "AND",
                    Md5Utils.md5("AND_" + getDeviceId())
            ).doOnNext(response -> onUnregisteredGcm(response));
        } else {
            return Observable.empty();
        }
    }

    /**
     * Resolves the stored id through ServiceRepository.getServiceById, which returns null when no
     * listed service has that id.
     */
    public static Service getSavedPrimaryService() {
        return ServiceRepository.getServiceById(AppSettings.getPendingFcmRegistration());
    }

    public static Service getSavedSecondaryService() {
        return ServiceRepository.getServiceById(AppSettings.getPendingFcmUnregistration());
    }

    public static String getStoredToken() {
        return AppSettings.getFcmRegisteredService();
    }

    public static String getDeviceId() {
        return AppSettings.getFcmRegistrationToken();
    }

    /**
     * A null service leaves the stored id unchanged.
     */
    public static void setPrimaryService(Service service) {
        if (service != null) {
            AppSettings.setPendingFcmRegistration(service.getId());
        }
    }

    public static void storeRegistrationId(String registrationId) {
        AppSettings.setFcmRegisteredService(registrationId);
    }

    public static void storeRegistrationToken(String token) {
        AppSettings.setFcmRegistrationToken(token);
    }

}
