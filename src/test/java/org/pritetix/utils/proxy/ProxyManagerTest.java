/*
 * Drives the application's ProxyManager through its AUTO, OFF and NEWNODE modes, reading its state
 * flags and the proxy it exposes. Each test must keep a fixed order. It waits for the first
 * reachability check, blocks the direct route, and restarts auto mode. Only then does it wait for
 * the new state before asserting.
 */
package org.pritetix.utils.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.api.cache.ApiClients;

import java.net.Proxy;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RfeApplication;
import org.pritetix.utils.AppSettings;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;
import start.WithContentServer;

/**
 * The reachability check against the stand-in server. The direct route is blocked by sending plain traffic
 * through a closed proxy port (the JDK's proxy selector reads these properties on each request); the Psiphon
 * stand-in's local proxy connects past it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyManagerTest extends WithContentServer {

    /**
     * Clears the proxy properties after every test, so a blocked direct route never carries into
     * the next test.
     */
    @After
    public void unblockDirectRoute() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    private static void blockDirectRoute() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        System.setProperty("http.nonProxyHosts", "");
        // Pooled connections opened earlier would keep going direct, so the pool is emptied to
        // force new connections through the proxy selector.
        ApiClients.getHttpClient().connectionPool().evictAll();
    }

    /**
     * Runs up to 100 rounds of AppStart.settle(100), then asserts, so a condition that is never
     * met fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppStart.settle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void autoGoesDirectWhenReachableAndThroughPsiphonWhenNot() throws Exception {
        ProxyManager proxyManager = RfeApplication.getInstance().getProxyManager();
        waitFor(proxyManager::isChecked);
        // With the direct route open, the first check finds the server reachable and no proxy is
        // needed.
        assertFalse(proxyManager.isDirectBlocked());
        assertFalse(ProxyUtils.needsProxy());

        blockDirectRoute();
        // Restarting auto mode repeats the reachability check now that direct traffic fails.
        proxyManager.restartAutoMode();
        // isChecked true with isTunneling false means the tunnel attempt has finished.
        waitFor(() -> proxyManager.isChecked() && !proxyManager.isTunneling());
        assertTrue(proxyManager.isPsiphonActive());
        assertTrue(ProxyUtils.needsProxy());
        // With the tunnel active, the manager hands out an HTTP proxy, the local port the class
        // comment mentions.
        assertEquals(Proxy.Type.HTTP, proxyManager.getProxy().type());
        // A real request through ApiClients returns a non-empty body, showing the tunnelled route
        // works end to end.
        assertFalse(ApiClients.getRest().getNeedProxy("no-cache").blockingFirst().body().isEmpty());
    }

    @Test
    public void offStopsTheTunnelAndGoesDirect() throws Exception {
        ProxyManager proxyManager = RfeApplication.getInstance().getProxyManager();
        waitFor(proxyManager::isChecked);
        blockDirectRoute();
        proxyManager.restartAutoMode();
        waitFor(proxyManager::isPsiphonActive);

        // Switching to OFF is saved in AppSettings and stops both kinds of tunnel.
        proxyManager.setConnectionMode(ProxyConnection.OFF);
        assertEquals(ProxyConnection.OFF, AppSettings.getProxyConnection());
        assertFalse(proxyManager.isPsiphonActive() || proxyManager.isNewNodeActive());
        // OFF yields Proxy.NO_PROXY rather than null, unlike NEWNODE below.
        assertEquals(Proxy.NO_PROXY, proxyManager.getProxy());
        assertFalse(ProxyUtils.needsProxy());
    }

    @Test
    public void newNodeModeRoutesThroughNewNodeWithoutALocalPort() throws Exception {
        ProxyManager proxyManager = RfeApplication.getInstance().getProxyManager();
        waitFor(proxyManager::isChecked);

        proxyManager.setConnectionMode(ProxyConnection.NEWNODE);
        assertEquals(ProxyConnection.NEWNODE, AppSettings.getProxyConnection());
        assertTrue(proxyManager.isNewNodeActive());
        // NEWNODE exposes no local proxy, hence null, yet needsProxy still reports that traffic is
        // proxied.
        assertNull(proxyManager.getProxy());
        assertTrue(ProxyUtils.needsProxy());
    }
}
