package com.tapdaq.adapters.tapdaq;

import android.app.Activity;

import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.Tapdaq;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's ad service.
 */
public class TDAdService {

    /**
     * One native ad, tagged with the tag, for each ad that the ad server has queued for the
     * creative type, in queue order.
     */
    public List<TMNativeAd> getAdQueue(Activity activity, CreativeType type, String tag) {
        List<TMNativeAd> ads = new ArrayList<TMNativeAd>();
        // A new list on each call; every ad in it gets the same tag.
        for (TMAd ad : Tapdaq.getInstance().getAdQueue(type)) {
            ads.add(new TMNativeAd(ad, type, tag));
        }
        return ads;
    }
}
