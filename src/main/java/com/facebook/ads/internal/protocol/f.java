package com.facebook.ads.internal.protocol;

import android.text.TextUtils;

/**
 * The payload of an ad request: a complete ad response given by the caller, and the install id
 * it was issued for. A request without a payload holds null.
 */
public class f {

    private final String payload;
    private final String installId;

    public f(final String payload, final String installId) {
        this.payload = payload;
        this.installId = installId;
    }

    /**
     * False for a request built with a null payload.
     */
    public boolean a() {
        return this.payload != null;
    }

    /**
     * Throws when the payload was issued for another install than this one.
     */
    public void a(final String currentInstallId) throws b {
        // TextUtils.equals treats two nulls as equal, so a payload with no install id passes while
        // the current id is also null.
        if (!TextUtils.equals(this.installId, currentInstallId)) {
            throw new b(AdErrorType.AD_REQUEST_FAILED, "Payload was issued for another install");
        }
    }

    public String b() {
        return this.payload;
    }
}
