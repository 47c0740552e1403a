/*
 * Base class for a parsed answer. It holds the optional settings and the answer kind, plus the
 * impression id, hash and follow-up URL of an ads answer; the subclasses add the ads or the error
 * details.
 */
package com.facebook.ads.internal.q;

/**
 * A parsed answer of the ad server.
 */
public class f {

    public enum a {
        ADS,
        ERROR
    }

    private final com.facebook.ads.internal.j.c settings;
    private final a type;
    private final String impressionId;
    private final String hash;
    private final String followUpUrl;

    /**
     * Package-private, so answers are created only within this package, and error answers pass
     * null for the last three fields.
     */
    f(final com.facebook.ads.internal.j.c settings, final a type, final String impressionId, final String hash, final String followUpUrl) {
        this.settings = settings;
        this.type = type;
        this.impressionId = impressionId;
        this.hash = hash;
        this.followUpUrl = followUpUrl;
    }

    /**
     * The server's settings, or null when the answer carries none.
     */
    public com.facebook.ads.internal.j.c a() {
        return this.settings;
    }

    public a b() {
        return this.type;
    }

    public String c() {
        return this.impressionId;
    }

    public String d() {
        return this.hash;
    }

    public String e() {
        return this.followUpUrl;
    }
}
