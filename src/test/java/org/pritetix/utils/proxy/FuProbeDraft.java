package org.pritetix.utils.proxy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.RfeApplication;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FuProbeDraft {
    @Test
    public void probe() throws Exception {
        ContentServer server = ContentServer.start(0);
        System.setProperty(ContentServer.URL_PROPERTY, server.baseUrl());
        ProxyManager pm = RfeApplication.getInstance().getProxyManager();
        for (int i = 0; i < 100 && !pm.isChecked(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        java.lang.reflect.Field f = ProxyManager.class.getDeclaredField("lastCheckSource");
        f.setAccessible(true);
        System.out.println("FUPROBE checked=" + pm.isChecked() + " src=" + f.get(pm) + " port=" + pm.hasLocalPort() + " psiphon=" + pm.isPsiphonAvailable() + " url=" + server.baseUrl());
        try {
            retrofit2.Response r = app.api.cache.ApiClients.getRegularRest().getNeedProxy("no-cache").blockingFirst();
            System.out.println("FUPROBE direct code=" + r.code());
        } catch (Throwable t) { System.out.println("FUPROBE direct error " + t); }
        server.stop();
    }
}
