package com.facebook.ads.internal.q;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One ad request: its placement type, its parameters and its payload holder.
 */
public class b {

    public final com.facebook.ads.internal.protocol.e placementType;
    private final Map<String, String> params = new HashMap<>();
    private final com.facebook.ads.internal.protocol.f payload;

    /**
     * The payload may be null for a request that goes to the network.
     */
    public b(final com.facebook.ads.internal.protocol.e placementType, final String placementId, final String payload, final String payloadInstallId) {
        this.placementType = placementType;
        // Always a holder, even for a null payload, so e() never returns null.
        this.payload = new com.facebook.ads.internal.protocol.f(payload, payloadInstallId);
        this.params.put("PLACEMENT_ID", placementId);
        // A fresh random id for each request object.
        this.params.put("CLIENT_REQUEST_ID", UUID.randomUUID().toString());
    }

    public com.facebook.ads.internal.protocol.f e() {
        return this.payload;
    }

    /**
     * The same map on every call, so keys added by the loader stay with the request.
     */
    public Map<String, String> f() {
        return this.params;
    }
}
