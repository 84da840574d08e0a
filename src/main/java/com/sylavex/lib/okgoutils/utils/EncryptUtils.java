/*
 * Computes an MD5 digest of text as a lower-case hex string.
 */
package com.sylavex.lib.okgoutils.utils;

import java.security.MessageDigest;

public class EncryptUtils {

    /** Lower-case hex MD5 of the UTF-8 bytes of text ("" for null). */
    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads each
                // byte to two digits, giving 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Only reached if MD5 or UTF-8 is unavailable; it is wrapped unchecked so callers need
            // not catch.
            throw new IllegalStateException(e);
        }
    }
}
