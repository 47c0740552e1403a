/*
 * Saves an impression's hash in a preferences file of its own, keyed by impression id, so saving
 * again for the same id replaces the earlier hash.
 */
package com.facebook.ads.internal.h;

import android.content.Context;

/**
 * Keeps each impression's digest, under its impression id.
 */
public class e {

    public static final String PREFERENCES_NAME = "com.facebook.ads.internal.impression_hashes";

    public static void a(final a impressionHash, final Context context) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString(impressionHash.impressionId, impressionHash.hash).apply();
    }
}
