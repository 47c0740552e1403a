/*
 * Renders bytes as lowercase hex, two digits per byte.
 */
package com.facebook.ads.internal.s.a;

/**
 * Lowercase hex.
 */
public class i {

    public static String a(final byte[] bytes) {
        final StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            // The mask makes byte -1 print as ff.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
