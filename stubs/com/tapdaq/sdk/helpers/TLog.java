/* Stand-in for the mediation host, which cannot be had here: its log, written to Android's log. */
package com.tapdaq.sdk.helpers;

import android.util.Log;

public class TLog {
    private static final String TAG = "TLog";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(Exception exception) {
        Log.e(TAG, String.valueOf(exception.getMessage()), exception);
    }
}
