/*
 * Checks Md5Utils.md5 against two known digests and against null.
 */
package org.pritetix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The push registration secret is md5("AND_" + token) in upper-case hex, leading zero nibbles kept. */
public class Md5UtilsTest {

    @Test
    public void pushSecretIsUpperCaseHexOfTheDigest() {
        assertEquals("ED32BB52B361A997ED7FEC52FB914D1D", Md5Utils.md5("AND_token-1"));
        // This digest starts with "0", so dropping leading zeros would give 31 characters instead
        // of 32.
        assertEquals("0CC175B9C0F1B6A831C399E269772661", Md5Utils.md5("a"));
        // A null input returns null rather than throwing.
        assertNull(Md5Utils.md5(null));
    }
}
