/*
 * Turns a parameter map into a form-encoded body, following the map's iteration order.
 */
package com.facebook.ads.internal.r.a;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Makes a form-encoded request body. A parameter whose value is null is left out.
 */
public class p {

    public String a(final Map<String, String> params) throws UnsupportedEncodingException {
        final StringBuilder body = new StringBuilder();
        for (final Map.Entry<String, String> param : params.entrySet()) {
            // Null values are skipped, so {A=1, B=null} gives A=1.
            if (param.getValue() == null) {
                continue;
            }
            // An ampersand goes only between pairs, so an empty or all-null map gives an empty
            // string.
            if (body.length() > 0) {
                body.append('&');
            }
            // Both sides are URL-encoded as UTF-8: a space becomes + and & becomes %26.
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return body.toString();
    }
}
