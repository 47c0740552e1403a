package com.facebook.ads.internal.n;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * The SDK's settings, kept in SharedPreferences: the server's settings and the ad endpoint's URL.
 */
public class a {

    public static final String PREFERENCES_NAME = "com.facebook.ads.internal.settings";

    private final SharedPreferences preferences;

    private a(final Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new instance on each call, bound to the application context so no activity is held.
     */
    public static a G(final Context context) {
        return new a(context.getApplicationContext());
    }

    /**
     * Saves each of the server's settings under its own key.
     */
    public void a(final JSONObject serverSettings) {
        final SharedPreferences.Editor editor = this.preferences.edit();
        // Booleans stay booleans for getBoolean readers. Every other value, numbers and nested
        // objects included, is kept as its string form, and a JSON null becomes "null".
        for (final Iterator<String> keys = serverSettings.keys(); keys.hasNext(); ) {
            final String key = keys.next();
            final Object value = serverSettings.opt(key);
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
        }
        // One apply, so all keys are written together.
        editor.apply();
    }

    /**
     * Whether the server asked for the step run on each ads answer.
     */
    public static boolean h(final Context context) {
        // False until the server has sent track_ads_answers.
        return G(context).preferences.getBoolean("track_ads_answers", false);
    }

    /**
     * Sets the URL of the ad endpoint. Nothing is built in: a load fails until it is set.
     */
    public void a(final String endpointUrl) {
        this.preferences.edit().putString("endpoint_url", endpointUrl).apply();
    }

    public String b() {
        // Null until a(String) has been called.
        return this.preferences.getString("endpoint_url", null);
    }
}
