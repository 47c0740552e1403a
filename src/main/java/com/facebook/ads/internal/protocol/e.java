package com.facebook.ads.internal.protocol;

/**
 * The placement type of an ad request.
 */
public enum e {
    /**
     * Only the type; the placement id goes in the request's parameters.
     */
    NATIVE_250,
    NATIVE_UNKNOWN,
    NATIVE_BANNER
}
