package com.facebook.ads.internal.h;

/**
 * A digest and the impression id it belongs to.
 */
public class a {

    /**
     * Package-private so that e can store them as key and value.
     */
    final String impressionId;
    final String hash;

    public a(final String impressionId, final String hash) {
        this.impressionId = impressionId;
        this.hash = hash;
    }
}
