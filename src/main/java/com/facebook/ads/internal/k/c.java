package com.facebook.ads.internal.k;

import android.content.Context;

/**
 * A step run before each network request: notes its time.
 */
public class c {

    public static void a(final Context context) {
        // Wall-clock millis; only the latest request time is kept.
        context.getSharedPreferences(com.facebook.ads.internal.n.a.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putLong("last_network_request_time", System.currentTimeMillis()).apply();
    }
}
