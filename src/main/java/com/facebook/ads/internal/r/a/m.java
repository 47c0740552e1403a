package com.facebook.ads.internal.r.a;

/**
 * An http answer with an error status, with its response.
 */
public class m extends Exception {

    private final n response;

    public m(final String message, final n response) {
        super(message);
        this.response = response;
    }

    /**
     * The error answer's body, empty when there was none.
     */
    public n a() {
        return this.response;
    }
}
