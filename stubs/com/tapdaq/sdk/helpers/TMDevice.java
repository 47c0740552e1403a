/* Stand-in for the mediation host, which cannot be had here: device facts. */
package com.tapdaq.sdk.helpers;

import android.content.Context;

public class TMDevice {
    public static float getDeviceScaleAsFloat(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
