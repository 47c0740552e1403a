/* Stand-in for the mediation host, which cannot be had here: view helpers. */
package com.tapdaq.sdk.helpers;

import android.view.View;

public class Utils {
    public static int generateViewId() {
        return View.generateViewId();
    }
}
