/* Stand-in for the mediation host, which cannot be had here: the handler of a report's answer. */
package com.tapdaq.sdk.network;

import android.content.Context;

public class ResponseHandler {
    private final String mName;

    public ResponseHandler(Context context, String name) {
        mName = name;
    }
}
