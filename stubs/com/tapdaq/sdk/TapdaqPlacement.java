/* Stand-in for the mediation host, which cannot be had here: a registered placement. */
package com.tapdaq.sdk;

public class TapdaqPlacement {
    private final String mTag;

    public TapdaqPlacement(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
