package app.content;

import app.api.cache.ApiClients;
import app.cache.CacheKeys;

import h6.l_2;
import h6.o_2;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.pritetix.misc.Optional;
import org.pritetix.model.entity.Config;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.DeviceInfo;

import retrofit2.Response;

/**
 * Reads the remote config and decides whether a recommended update should be offered.
 */
public class UpdateChecker {

    public static l_2<Optional<Config>> loadConfig() {
        // toEmptyConfigWrapper turns any Throwable into an empty Optional. Failures therefore come
        // through as an empty config rather than an error.
        return ApiClients.getRest().getConfig(CacheKeys.tagOf("TAG_CONFIG"))
                .Q(Optional::new)
                .W(throwable -> toEmptyConfigWrapper(throwable))
                .D(responseWrapper -> toConfigWrapper(responseWrapper));
    }

    public static l_2<Optional<Config.CustomJson.RecommendedUpdate.PlatformInfo>> loadMobileUpdateInfo() {
        return loadConfig()
                .D(configWrapper -> extractMobileConfig(configWrapper))
                .Q(config -> config.getRecommendedUpdateMobileAppInfo())
                .Q(infoWrapper -> filterMobileUpdate(infoWrapper));
    }

    public static l_2<Config.CustomJson.RecommendedUpdate.PlatformInfo> loadTvUpdateInfo() {
        return loadConfig()
                .D(configWrapper -> extractTvConfig(configWrapper))
                .Q(config -> config.getRecommendedUpdateTvAppInfo())
                .Q(infoWrapper -> filterTvUpdate(infoWrapper));
    }

    private static boolean isUpdateRequired(Config.CustomJson.RecommendedUpdate.PlatformInfo mobileUpdateInfo) {
        long lastUpdateTime = AppSettings.getLastRecommendedUpdateDialogTime();
        String serverVersion = mobileUpdateInfo.getVersion();

        long currentTime = new Date().getTime();
        long updateTimePeriod = TimeUnit.DAYS.toMillis(1);

        return currentTime - lastUpdateTime > updateTimePeriod
                && DeviceInfo.compareVersions("5.6.2.2", serverVersion) < 0;
    }

    private static boolean shouldPromptUpdate(Config.CustomJson.RecommendedUpdate.PlatformInfo updateInfo) {
        return isUpdateRequired(updateInfo);
    }

    private static Optional toEmptyConfigWrapper(Throwable throwable) throws Throwable {
        return new Optional(null);
    }

    /**
     * A present response is first stored by CacheKeys.cacheResponse under TAG_CONFIG and
     * ITEM_CONFIG in the config book, then wrapped.
     */
    private static o_2 toConfigWrapper(Optional<Response<Config>> responseWrapper) throws Throwable {
        return responseWrapper.isEmpty() ?
                l_2.P(new Optional<Config>(null)) :
                l_2.P(new Optional<>((Config) CacheKeys.cacheResponse(responseWrapper.get(), "TAG_CONFIG",
                        CacheKeys.getConfigBookKey(), "ITEM_CONFIG").C().c()));
    }

    private static o_2 extractMobileConfig(Optional<Config> configWrapper) throws Throwable {
        return !configWrapper.isEmpty() ? l_2.P(configWrapper.get()) : l_2.x();
    }

    /**
     * The mobile variant keeps the Optional. It is empty when there is no info or the update check
     * fails.
     */
    private static Optional filterMobileUpdate(Optional<Config.CustomJson.RecommendedUpdate.PlatformInfo> infoWrapper) throws Throwable {
        return infoWrapper.isEmpty() || !isUpdateRequired(infoWrapper.get()) ?
                new Optional(null) :
                infoWrapper;
    }

    private static o_2 extractTvConfig(Optional<Config> configWrapper) throws Throwable {
        return !configWrapper.isEmpty() ? l_2.P(configWrapper.get()) : l_2.x();
    }

    /**
     * Unlike the mobile variant, this returns null rather than an empty Optional.
     * shouldPromptUpdate applies the same check.
     */
    private static Config.CustomJson.RecommendedUpdate.PlatformInfo filterTvUpdate(Optional<Config.CustomJson.RecommendedUpdate.PlatformInfo> infoWrapper) throws Throwable {
        return !infoWrapper.isEmpty() && shouldPromptUpdate(infoWrapper.get()) ? infoWrapper.get() : null;
    }

}
