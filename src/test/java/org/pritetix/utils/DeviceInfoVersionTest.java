/*
 * Checks DeviceInfo.compareVersions, which returns a negative, zero or positive result like a
 * comparator. Dotted versions are compared part by part as integers, and missing parts count as
 * zero.
 */
package org.pritetix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The version compare behind the recommended-update prompt.
 */
public class DeviceInfoVersionTest {

    @Test
    public void newerServerVersionIsGreater() {
        assertTrue(DeviceInfo.compareVersions("5.6.2.2", "5.6.2.3") < 0);
        // "5.7" wins at the second part (7 > 6), and "6" wins at the first, before length matters.
        assertTrue(DeviceInfo.compareVersions("5.6.2.2", "5.7") < 0);
        assertTrue(DeviceInfo.compareVersions("5.6.2.2", "6") < 0);
    }

    @Test
    public void partsCompareAsNumbers() {
        // The comparison is numeric, not textual: 10 > 9 even though "10" sorts before "9" as a
        // string.
        assertTrue(DeviceInfo.compareVersions("5.6.10", "5.6.9") > 0);
        assertTrue(DeviceInfo.compareVersions("5.6.2.2", "5.6.2") > 0);
    }

    @Test
    public void missingPartsCountAsZero() {
        assertEquals(0, DeviceInfo.compareVersions("5.6.2.2", "5.6.2.2"));
        // "1" is read as 1.0, so a trailing zero part changes nothing.
        assertEquals(0, DeviceInfo.compareVersions("1.0", "1"));
    }
}
