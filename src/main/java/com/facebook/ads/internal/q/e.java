/*
 * Turns the ad server's JSON text into an ads answer or an error answer. The optional settings
 * block is parsed first, so either kind of answer carries it.
 */
package com.facebook.ads.internal.q;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the ad server's JSON answer.
 */
public class e {

    private static final e instance = new e();

    public static e a() {
        return instance;
    }

    public f a(final String response) throws JSONException {
        final JSONObject json = new JSONObject(response);
        final JSONObject settingsJson = json.optJSONObject("settings");
        com.facebook.ads.internal.j.c settings = null;
        if (settingsJson != null) {
            // Once a settings object is present, its placement, sdk and client parts and both
            // placement fields are required, and a missing one throws JSONException.
            final JSONObject placement = settingsJson.getJSONObject("placement");
            settings = new com.facebook.ads.internal.j.c(
                    new com.facebook.ads.internal.j.a(placement.getLong("min_load_interval_ms"), placement.getBoolean("cache_response")),
                    settingsJson.getJSONObject("sdk"), settingsJson.getJSONObject("client"));
        }

        // A missing type throws, and so does any type other than ads or error.
        final String type = json.getString("type");
        if ("ads".equals(type)) {
            // A missing impression_id, hash or follow_up_url becomes an empty string, not null,
            // while a missing ads array throws.
            return new g(settings, json.optString("impression_id"), json.optString("hash"), json.optString("follow_up_url"), json.getJSONArray("ads"));
        }
        if ("error".equals(type)) {
            // message is null when absent, and code is required.
            return new h(settings, json.optString("message", null), json.getInt("code"));
        }
        throw new JSONException("Unknown response type: " + type);
    }
}
