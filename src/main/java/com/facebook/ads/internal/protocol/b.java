package com.facebook.ads.internal.protocol;

/**
 * A protocol error found while checking a request, with its error type.
 */
public class b extends Exception {

    private final AdErrorType type;

    public b(final AdErrorType type, final String message) {
        // The type travels with the exception so that a.a(b) can turn it into an ad error.
        super(message);
        this.type = type;
    }

    public AdErrorType a() {
        return this.type;
    }
}
