/*
 * Computes the MD5 of a string and renders it as uppercase hexadecimal. md5 gets a fresh digest,
 * digestString feeds it the string, and toHex turns the 16-byte result into 32 characters.
 */
package org.pritetix.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static final String HEX_STRING = "0123456789ABCDEF";

    private static String digestString(MessageDigest algorithm, String plain) {
        if (plain == null) {
            return null;
        }

        // Reset discards earlier input, so a reused digest hashes only this string. getBytes uses
        // the platform default charset.
        algorithm.reset();
        algorithm.update(plain.getBytes());

        return toHex(algorithm.digest());
    }

    public static MessageDigest getMd5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider is rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        final StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (byte b : bytes) {
            appendHexByte(sb, b);
        }

        return sb.toString();
    }

    private static void appendHexByte(StringBuilder sb, byte b) {
        // The high nibble is written first, and the mask drops sign extension. For example, byte
        // -1 (0xFF) gives index 15 twice and appends "FF".
        sb.append(HEX_STRING.charAt((b >> 4) & 0x0f))
                .append(HEX_STRING.charAt(b & 0x0f));
    }

    public static String md5(String plain) {
        return digestString(getMd5Digest(), plain);
    }
}
