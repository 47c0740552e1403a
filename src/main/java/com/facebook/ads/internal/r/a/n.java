/*
 * Holds an http response body as text, which is empty when the answer had no stream.
 */
package com.facebook.ads.internal.r.a;

/**
 * An http response body.
 */
public class n {

    private final String body;

    public n(final String body) {
        this.body = body;
    }

    public String e() {
        return this.body;
    }
}
