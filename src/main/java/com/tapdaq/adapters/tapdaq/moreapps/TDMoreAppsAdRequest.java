/*
 * Ad request that carries a more-apps config along with the shared id, type, placement tag and
 * listener handled by TDAdRequest.
 */
package com.tapdaq.adapters.tapdaq.moreapps;

import com.tapdaq.sdk.adnetworks.TDAdRequest;
import com.tapdaq.sdk.listeners.TMAdListenerBase;

public class TDMoreAppsAdRequest extends TDAdRequest {
    private TMMoreAppsConfig mConfig;

    public TDMoreAppsAdRequest(String sharedId, int type, String placementTag, TMMoreAppsConfig config, TMAdListenerBase listener) {
        super(sharedId, type, placementTag, listener);
        this.mConfig = config;
    }

    public TMMoreAppsConfig getConfig() {
        return mConfig;
    }
}
