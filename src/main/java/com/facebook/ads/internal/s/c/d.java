package com.facebook.ads.internal.s.c;

import android.content.Context;

/**
 * Makes the http client for one ad request.
 */
public class d {

    /**
     * The client is aimed at the ad endpoint set in the SDK's settings, for native and other
     * placements alike.
     */
    public static com.facebook.ads.internal.r.a.a b(final Context context, final boolean isNative) {
        // The endpoint is read on each call, so a URL newly set through a(String) applies to the
        // next request. While it is unset the URL is null, and the request fails with an
        // IOException when sent.
        return new com.facebook.ads.internal.r.a.a(com.facebook.ads.internal.n.a.G(context).b());
    }
}
