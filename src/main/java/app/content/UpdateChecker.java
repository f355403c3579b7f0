package app.content;

import app.api.cache.ApiClients;
import cache.CacheKeys;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.pritetix.misc.Optional;
import org.pritetix.model.entity.Config;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.DeviceInfo;

import retrofit2.Response;

public class UpdateChecker {

    public static Observable<Optional<Config>> loadConfig() {
        // A request error never reaches the subscriber. It becomes one empty Optional, and a
        // success becomes one Optional holding the cached config.
        return ApiClients.getRest().getConfig(CacheKeys.cacheHeader("TAG_CONFIG"))
                .map(Optional::new)
                .onErrorReturn(throwable -> toEmptyConfigWrapper(throwable))
                .flatMap(responseWrapper -> toConfigWrapper(responseWrapper));
    }

    public static Observable<Optional<Config.CustomJson.RecommendedUpdate.PlatformInfo>> loadMobileUpdateInfo() {
        // When the config is missing, nothing is emitted. When the config exists but no update is
        // due, an empty Optional is emitted.
        return loadConfig()
                .flatMap(configWrapper -> extractMobileConfig(configWrapper))
                .map(config -> config.getRecommendedUpdateMobileAppInfo())
                .map(infoWrapper -> filterMobileUpdate(infoWrapper));
    }

    public static Observable<Config.CustomJson.RecommendedUpdate.PlatformInfo> loadTvUpdateInfo() {
        return loadConfig()
                .flatMap(configWrapper -> extractTvConfig(configWrapper))
                .map(config -> config.getRecommendedUpdateTvAppInfo())
                .flatMap(infoWrapper -> filterTvUpdate(infoWrapper));
    }

    private static boolean isUpdateRequired(Config.CustomJson.RecommendedUpdate.PlatformInfo mobileUpdateInfo) {
        long lastUpdateTime = AppSettings.getLastRecommendedUpdateDialogTime();
        String serverVersion = mobileUpdateInfo.getVersion();

        long currentTime = new Date().getTime();
        long updateTimePeriod = TimeUnit.DAYS.toMillis(1);

        // Both conditions must hold. The period is TimeUnit.DAYS.toMillis(1), which is 86,400,000
        // ms. Example: a last prompt 30 hours ago passes the time test and one 20 hours ago does
        // not. A stored time of 0 always passes.
        return currentTime - lastUpdateTime > updateTimePeriod
                && DeviceInfo.compareVersions("5.6.2.2", serverVersion) < 0;
    }

    private static boolean shouldPromptUpdate(Config.CustomJson.RecommendedUpdate.PlatformInfo updateInfo) {
        return isUpdateRequired(updateInfo);
    }

    private static Optional<Response<Config>> toEmptyConfigWrapper(Throwable throwable) throws Throwable {
        return new Optional<>(null);
    }

    private static ObservableSource<Optional<Config>> toConfigWrapper(Optional<Response<Config>> responseWrapper) throws Throwable {
        // firstElement().blockingGet() makes this flatMap wait on the subscribing thread for the
        // first value from cacheResponse.
        return responseWrapper.isEmpty() ?
                Observable.just(new Optional<Config>(null)) :
                Observable.just(new Optional<>((Config) CacheKeys.cacheResponse(responseWrapper.get(), "TAG_CONFIG",
                        CacheKeys.getConfigBookKey(), "ITEM_CONFIG").firstElement().blockingGet()));
    }

    private static ObservableSource<Config> extractMobileConfig(Optional<Config> configWrapper) throws Throwable {
        // Drops the empty case, so the following map never receives a missing config.
        return !configWrapper.isEmpty() ? Observable.just(configWrapper.get()) : Observable.empty();
    }

    private static Optional<Config.CustomJson.RecommendedUpdate.PlatformInfo> filterMobileUpdate(Optional<Config.CustomJson.RecommendedUpdate.PlatformInfo> infoWrapper) throws Throwable {
        return infoWrapper.isEmpty() || !isUpdateRequired(infoWrapper.get()) ?
                new Optional<>(null) :
                infoWrapper;
    }

    private static ObservableSource<Config> extractTvConfig(Optional<Config> configWrapper) throws Throwable {
        return !configWrapper.isEmpty() ? Observable.just(configWrapper.get()) : Observable.empty();
    }

    /**
     * Unlike the mobile variant, no update due gives an empty stream rather than an empty
     * Optional. shouldPromptUpdate applies the same check.
     */
    private static ObservableSource<Config.CustomJson.RecommendedUpdate.PlatformInfo> filterTvUpdate(Optional<Config.CustomJson.RecommendedUpdate.PlatformInfo> infoWrapper) throws Throwable {
        return !infoWrapper.isEmpty() && shouldPromptUpdate(infoWrapper.get()) ? Observable.just(infoWrapper.get()) : Observable.empty();
    }

}
