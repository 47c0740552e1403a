package com.facebook.ads.internal.j;

import org.json.JSONObject;

/**
 * The server's settings in an answer: the placement part, the SDK part and the client part.
 */
public class c {

    /**
     * When an answer carries settings, all three parts are required; e.a(..) throws if any is
     * missing.
     */
    private final a placement;
    private final JSONObject sdk;
    private final JSONObject client;

    public c(final a placement, final JSONObject sdk, final JSONObject client) {
        this.placement = placement;
        this.sdk = sdk;
        this.client = client;
    }

    public a a() {
        return this.placement;
    }

    public JSONObject b() {
        return this.sdk;
    }

    public JSONObject c() {
        return this.client;
    }
}
