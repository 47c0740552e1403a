/*
 * An error answer: it passes ERROR and null for impression id, hash and follow-up URL to the base
 * class, and keeps the server's message, which may be null, and its code.
 */
package com.facebook.ads.internal.q;

/**
 * An error answer: the server's message and error code.
 */
public class h extends f {

    private final String message;
    private final int code;

    h(final com.facebook.ads.internal.j.c settings, final String message, final int code) {
        super(settings, a.ERROR, null, null, null);
        this.message = message;
        this.code = code;
    }

    public String f() {
        return this.message;
    }

    public int g() {
        return this.code;
    }
}
