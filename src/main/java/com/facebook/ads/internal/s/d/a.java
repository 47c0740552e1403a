package com.facebook.ads.internal.s.d;

import android.content.Context;
import android.util.Log;

/**
 * The debug log: writes each event to Android's log.
 */
public class a {

    private static final String TAG = "AdDebugLog";

    public static void a(final Context context, final String category, final int code, final Exception exception) {
        // Warning level, with the stack trace when the exception is not null.
        Log.w(TAG, category + " event " + code, exception);
    }
}
