/* Stand-in for the mediation host, which cannot be had here: an ad request as the host makes it. */
package com.tapdaq.sdk.adnetworks;

import com.tapdaq.sdk.listeners.TMAdListenerBase;

public class TDAdRequest {
    private final String mSharedId;
    private final int mType;
    private final String mPlacementTag;
    private final TMAdListenerBase mListener;

    public TDAdRequest(String sharedId, int type, String placementTag, TMAdListenerBase listener) {
        mSharedId = sharedId;
        mType = type;
        mPlacementTag = placementTag;
        mListener = listener;
    }
}
