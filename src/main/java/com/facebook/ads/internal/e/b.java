package com.facebook.ads.internal.e;

import android.content.Context;

/**
 * The step run on each ads answer while the server asks for it: notes its time.
 */
public class b {

    public static void a(final Context context) {
        // Wall-clock millis; each call overwrites the previous time.
        context.getSharedPreferences(com.facebook.ads.internal.n.a.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putLong("last_ads_answer_time", System.currentTimeMillis()).apply();
    }
}
