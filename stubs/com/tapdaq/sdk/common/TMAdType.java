/* Stand-in for the mediation host, which cannot be had here: the names of its ad types; the adapter's native ads are type 4. */
package com.tapdaq.sdk.common;

public class TMAdType {
    public static String getString(int type) {
        return type == 4 ? "NATIVE" : "TYPE_" + type;
    }
}
