/*
 * Stores the client part of the server's settings as one JSON string under the client_settings key
 * in the SDK's shared preferences.
 */
package com.facebook.ads.internal.c;

import android.content.Context;

import org.json.JSONObject;

/**
 * Keeps the client part of the server's settings.
 */
public class a {

    public static void a(final Context context, final JSONObject clientSettings) {
        // Each call replaces the earlier copy, and apply() writes to disk in the background.
        context.getSharedPreferences(com.facebook.ads.internal.n.a.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString("client_settings", clientSettings.toString()).apply();
    }
}
