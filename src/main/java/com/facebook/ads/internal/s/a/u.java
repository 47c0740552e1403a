/*
 * Reports whether the device has a connected active network and, if so, whether it is Wi-Fi.
 */
package com.facebook.ads.internal.s.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection type.
 */
public class u {

    public enum a {
        NONE,
        MOBILE,
        WIFI
    }

    public static a a(final Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as NONE.
        if (network == null || !network.isConnected()) {
            return a.NONE;
        }
        // Any connected type other than Wi-Fi, Ethernet included, is reported as MOBILE.
        return network.getType() == ConnectivityManager.TYPE_WIFI ? a.WIFI : a.MOBILE;
    }
}
