/* Stand-in for the mediation host, which cannot be had here: it holds the placements, the ads served per tag and the queue per creative type, and answers from them as its ad server would. */
package com.tapdaq.sdk;

import android.app.Activity;

import com.tapdaq.adapters.tapdaq.TMNativeAd;
import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.adapters.tapdaq.storage.TMCache;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tapdaq {
    private static final Tapdaq INSTANCE = new Tapdaq();

    private final TapdaqConfig mConfig = new TapdaqConfig();
    private final Map<String, TMAd> mAdverts = new HashMap<>();
    private final Map<CreativeType, List<TMAd>> mQueues = new EnumMap<>(CreativeType.class);

    public static Tapdaq getInstance() {
        return INSTANCE;
    }

    public TapdaqConfig config(Activity activity) {
        return mConfig;
    }

    /** The ad served for a placement tag; null stops serving it. */
    public void setAdvert(String tag, TMAd ad) {
        mAdverts.put(tag, ad);
    }

    /** The ads queued for a creative type, in order; callers may add to it. */
    public List<TMAd> getAdQueue(CreativeType type) {
        if (!mQueues.containsKey(type))
            mQueues.put(type, new ArrayList<TMAd>());
        return mQueues.get(type);
    }

    public void loadNativeAdvert(Activity activity, CreativeType type, String tag, TMAdListener listener) {
        TMAd ad = mAdverts.get(tag);
        if (ad != null)
            new TMCache().cache(activity, ad.getImageUrl(), listener);
        else
            listener.didFailToLoad(new TMAdError(100, "No ad for placement " + tag));
    }

    public TMNativeAd getNativeAdvert(Activity activity, CreativeType type, String tag, TMAdListener listener) {
        TMAd ad = mAdverts.get(tag);
        if (ad == null)
            return null;
        TMNativeAd nativeAd = new TMNativeAd(ad, type, tag);
        nativeAd.setAdListener(listener);
        return nativeAd;
    }
}
