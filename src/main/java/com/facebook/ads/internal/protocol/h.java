package com.facebook.ads.internal.protocol;

/**
 * Logged when the hash that an ads answer carries does not match the one computed for it.
 */
public class h extends Exception {

    public h() {
        // Fixed message; neither hash is included.
        super("Response hash mismatch");
    }
}
