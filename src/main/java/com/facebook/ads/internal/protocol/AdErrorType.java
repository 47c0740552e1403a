package com.facebook.ads.internal.protocol;

/**
 * The kinds of ad error, each with the int code that the ad server uses for it.
 */
public enum AdErrorType {
    /**
     * Codes must stay unique, because adErrorTypeFromCode returns the first type that matches.
     */
    NETWORK_ERROR(1000),
    LOAD_TOO_FREQUENTLY(1002),
    AD_REQUEST_FAILED(1003),
    UNKNOWN_RESPONSE(1004),
    PARSER_FAILURE(1005),
    ERROR_MESSAGE(2000);

    private final int code;

    AdErrorType(final int code) {
        this.code = code;
    }

    /**
     * Gives the type that has this code, or the default when no type has it.
     */
    public static AdErrorType adErrorTypeFromCode(final int code, final AdErrorType defaultType) {
        // Scans all types; an unknown code gives the default, which may itself be null.
        for (final AdErrorType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return defaultType;
    }
}
