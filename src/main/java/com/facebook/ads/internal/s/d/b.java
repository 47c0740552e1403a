package com.facebook.ads.internal.s.d;

/**
 * Debug log event codes.
 */
public class b {

    /** The response hash did not match. */
    public static final int l = 12;
}
