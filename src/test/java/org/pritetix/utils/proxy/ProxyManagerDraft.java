package org.pritetix.utils.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentserver.ContentServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RfeApplication;
import org.robolectric.RobolectricTestRunner;

/**
 * The reachability check against the stand-in server: the direct route is "blocked" by a proxy
 * selector that sends plain traffic to a closed port; the Psiphon stand-in's proxy goes past it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyManagerDraft {

    private static ContentServer server;
    private static volatile boolean directBlocked;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ContentServer.start(0);
        System.setProperty(ContentServer.URL_PROPERTY, server.baseUrl());
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(directBlocked
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void autoGoesDirectWhenReachableAndThroughPsiphonWhenNotAndOffStopsBoth() throws Exception {
        ProxyManager proxyManager = RfeApplication.getInstance().getProxyManager();
        waitFor(proxyManager::isChecked);
        assertFalse(proxyManager.isDirectBlocked());
        assertFalse(ProxyUtils.needsProxy());

        directBlocked = true;
        proxyManager.restartAutoMode();
        waitFor(proxyManager::isPsiphonActive);
        assertTrue(ProxyUtils.needsProxy());
        assertEquals(Proxy.Type.HTTP, proxyManager.getProxy().type());

        proxyManager.setConnectionMode(ProxyConnection.OFF);
        assertFalse(proxyManager.isPsiphonActive() || proxyManager.isNewNodeActive());
        assertEquals(Proxy.NO_PROXY, proxyManager.getProxy());
    }
}
