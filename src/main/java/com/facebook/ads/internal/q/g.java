/*
 * An ads answer: it passes ADS to the base class and keeps the ads array in the order the server
 * sent.
 */
package com.facebook.ads.internal.q;

import org.json.JSONArray;

/**
 * An answer with ads.
 */
public class g extends f {

    private final JSONArray ads;

    g(final com.facebook.ads.internal.j.c settings, final String impressionId, final String hash, final String followUpUrl, final JSONArray ads) {
        super(settings, a.ADS, impressionId, hash, followUpUrl);
        this.ads = ads;
    }

    public JSONArray f() {
        return this.ads;
    }
}
