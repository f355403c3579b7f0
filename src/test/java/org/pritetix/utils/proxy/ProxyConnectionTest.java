/*
 * Checks how ProxyConnection maps stored integer codes back to modes, and which mode titles the
 * settings list offers.
 */
package org.pritetix.utils.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProxyConnectionTest {

    @Test
    public void storedCodesMapBackAndUnknownOnesFallBackToAuto() {
        // Code 3 maps back to PSIPHON.
        assertEquals(ProxyConnection.PSIPHON, ProxyConnection.fromValue(3));
        // 7 matches no mode and falls back to AUTO rather than throwing.
        assertEquals(ProxyConnection.AUTO, ProxyConnection.fromValue(7));
    }

    @Test
    public void settingsOfferOnlyAutoAndOff() {
        Application context = RuntimeEnvironment.getApplication();
        // getTitles lists only AUTO and OFF, in that order, although other modes such as PSIPHON
        // exist.
        assertArrayEquals(new String[]{ProxyConnection.AUTO.getTitle(context), ProxyConnection.OFF.getTitle(context)},
                ProxyConnection.getTitles(context));
    }
}
