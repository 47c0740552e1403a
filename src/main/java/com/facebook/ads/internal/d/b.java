package com.facebook.ads.internal.d;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This install's id, made once and kept in SharedPreferences.
 */
public class b {

    /**
     * Null until a(..) has run; volatile so other threads see the id once it is set.
     */
    public static volatile String installId;

    /**
     * Loads the install id into installId, making and saving it on first use.
     */
    public static synchronized void a(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(com.facebook.ads.internal.n.a.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String id = preferences.getString("install_id", null);
        // First use only: a random UUID is saved, so later calls read back the same id.
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("install_id", id).apply();
        }
        installId = id;
    }
}
