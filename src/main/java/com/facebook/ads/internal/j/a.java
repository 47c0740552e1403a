/*
 * Holds two placement settings that are fixed once built: d() gives the minimum milliseconds
 * between loads and e() tells whether a response may be cached.
 */
package com.facebook.ads.internal.j;

/**
 * The placement part of the server's settings.
 */
public class a {

    private final long minLoadIntervalMillis;
    private final boolean cacheResponse;

    public a(final long minLoadIntervalMillis, final boolean cacheResponse) {
        this.minLoadIntervalMillis = minLoadIntervalMillis;
        this.cacheResponse = cacheResponse;
    }

    public long d() {
        return this.minLoadIntervalMillis;
    }

    public boolean e() {
        return this.cacheResponse;
    }
}
