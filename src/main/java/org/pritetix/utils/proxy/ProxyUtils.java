/*
 * Decides whether traffic needs a proxy and finds a working route by trying a direct request, then
 * Psiphon, then NewNode. It reads the application's ProxyManager for the current state, and that
 * manager consumes the result of the check.
 */
package org.pritetix.utils.proxy;

import app.api.cache.ApiClients;

import io.reactivex.rxjava3.core.Observable;

import org.pritetix.RfeApplication;

public class ProxyUtils {

    public static boolean needsProxy() {
        ProxyManager proxyManager = RfeApplication.getInstance().getProxyManager();
        if (proxyManager == null)
            return false;
        // True when NewNode is running, or when a proxy is wanted and Psiphon's port is bound
        // while no tunnel start is pending.
        return proxyManager.isNewNodeActive() || (isNewNodeRecommended() && !proxyManager.isTunneling());
    }

    public static Observable<CheckSource> checkProxySource(boolean psiphonAvailable) {
        // Any emitted response counts as reachable whatever its status; only an error moves on to
        // the next route.
        Observable<CheckSource> checkSourceRxStreams = ApiClients.getRegularRest().getNeedProxy("no-cache")
                .map((retrofit2.Response response) -> toWithoutProxy(response));

        Observable<CheckSource> checkSourceWithPsiphonRxStreams = ApiClients.getCipheredRest().getNeedProxy("no-cache")
                .map((retrofit2.Response response) -> toWithPsiphon(response));

        // Emits WITH_NEWNODE without making any request, so the last fallback always yields a
        // result.
        Observable<CheckSource> checkSourceNewnodeRxStreams = Observable.fromArray(CheckSource.WITH_NEWNODE);

        // Fall back from a direct connection to Psiphon, then to NewNode
        if (psiphonAvailable) {
            return checkSourceRxStreams.onErrorResumeWith(checkSourceWithPsiphonRxStreams.onErrorResumeWith(checkSourceNewnodeRxStreams));
        } else {
            return checkSourceRxStreams.onErrorResumeWith(checkSourceNewnodeRxStreams);
        }
    }

    private static CheckSource toWithoutProxy(retrofit2.Response response) throws Throwable {
        return CheckSource.WITHOUT_PROXY;
    }
    private static CheckSource toWithPsiphon(retrofit2.Response response) throws Throwable {
        return CheckSource.WITH_PSIPHON;
    }

    /**
     * The route that answered the check; ProxyManager turns it into its active flags.
     */
    public enum CheckSource {WITH_NEWNODE, WITH_PSIPHON, WITHOUT_PROXY}

    public static boolean isNewNodeRecommended() {
        ProxyManager proxyManager = RfeApplication.getInstance().getProxyManager();
        if(proxyManager == null)
            return false;
        // Both conditions are needed: a proxy that is wanted while the port is still 0 gives
        // false.
        if (proxyManager.shouldUseProxy() && proxyManager.hasLocalPort()) {
            return true;
        }
        return false;
    }

}
