package com.facebook.ads.internal.protocol;

/**
 * An ad error as the listener receives it: its type and its message.
 */
public class a {

    private final AdErrorType type;
    private final String message;

    public a(final AdErrorType type, final String message) {
        this.type = type;
        this.message = message;
    }

    public static a a(final AdErrorType type, final String message) {
        return new a(type, message);
    }

    /**
     * Keeps the exception's type and message; its stack trace is not kept.
     */
    public static a a(final b exception) {
        return new a(exception.a(), exception.getMessage());
    }

    public AdErrorType a() {
        return this.type;
    }

    public String b() {
        return this.message;
    }
}
