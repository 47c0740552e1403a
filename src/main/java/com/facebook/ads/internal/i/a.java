package com.facebook.ads.internal.i;

import android.content.Context;

/**
 * A step of each load, run before the cache check: notes its time.
 */
public class a {

    public static void a(final Context context) {
        // Only the latest time is kept; each load overwrites it.
        context.getSharedPreferences(com.facebook.ads.internal.n.a.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putLong("last_load_time", System.currentTimeMillis()).apply();
    }
}
