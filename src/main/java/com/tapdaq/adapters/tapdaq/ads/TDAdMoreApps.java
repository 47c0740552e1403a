/*
 * Collects native ads for a more-apps tray and opens a screen that lists them. load counts one
 * pending callback per matching registered placement and per queued backfill ad. It then starts
 * image loads for the backfill ads and advert loads for the placements. Each inner listener
 * callback lowers the shared counter and stores any ad it got; checkLoadingCompleted reports
 * success or failure once the counter reaches zero. show merges placement ads ahead of backfill
 * ads, serialises them and the config with Gson, and starts the tray activity, so it only sees ads
 * whose callbacks have already arrived.
 */
package com.tapdaq.adapters.tapdaq.ads;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.tapdaq.adapters.tapdaq.TDAdService;
import com.tapdaq.adapters.tapdaq.TMMoreAppsActivity;
import com.tapdaq.adapters.tapdaq.TMNativeAd;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsConfig;
import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqPlacement;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMAdListenerBase;

import java.util.ArrayList;
import java.util.List;

public class TDAdMoreApps extends TDAd {

    /**
     * One creative type for every load and lookup, so loadNativeAdvert, getNativeAdvert and the
     * backfill queue all refer to the same kind of ad.
     */
    private static final CreativeType CREATIVE_TYPE = CreativeType.SQUARE_MEDIUM;

    private TMMoreAppsConfig mConfig;

    private TMAdListenerBase mListener;

    private List<TMNativeAd> mAds = new ArrayList<TMNativeAd>();
    private List<TMNativeAd> mBackfillAds = new ArrayList<TMNativeAd>();

    /**
     * Outstanding callbacks: raised in load, lowered once per didLoad or didFailToLoad, and a zero
     * value triggers the result report.
     */
    private int mPendingAds = 0;

    public TDAdMoreApps(TMMoreAppsConfig config, TMAdListenerBase listener) {
        super(null);
        this.mConfig = config;
        this.mListener = listener;
    }

    public void load(Activity activity, TDAdService adService) {
        List<String> tags = new ArrayList<String>();
        for (TapdaqPlacement p : Tapdaq.getInstance().config(activity).getRegisteredPlacements()) {
            // With the default prefix, tags "tray-position-1" and "tray-position-2" count here but
            // "tray-position-backfill" does not, because backfill ads come from the ad service
            // queue instead.
            if (p.getTag().contains(mConfig.getPlacementPrefix()) && !p.getTag().contains("backfill")) {
                mPendingAds++;
                tags.add(p.getTag());
            }
        }

        List<TMNativeAd> backFill = adService.getAdQueue(activity, CREATIVE_TYPE, mConfig.getBackfillTag());
        // Backfill ads are counted too, so the report waits until their images have finished as
        // well.
        mPendingAds += backFill.size();

        // With nothing pending no callback would ever arrive, so the failure must be reported here
        // or the listener would never hear back.
        if (mPendingAds > 0) {
            for (TMNativeAd ad : backFill) {
                ad.loadImage(activity, new TDAdListener(activity, ad, mConfig.getBackfillTag()));
            }

            for (String tag : tags) {
                Tapdaq.getInstance().loadNativeAdvert(activity, CREATIVE_TYPE, tag, new TDAdListener(activity, tag));
            }
        } else {
            mListener.didFailToLoad(new TMAdError(300, "No Ad Available"));
        }
    }

    @Override
    public void show(Activity activity, TMAdListenerBase listener) {
        super.show(activity, listener);

        // Placement ads come first in their tray order, then backfill ads in arrival order.
        List<TMNativeAd> allAds = new ArrayList<>();
        allAds.addAll(mAds);
        allAds.addAll(mBackfillAds);

        Intent intent = new Intent(activity, TMMoreAppsActivity.class);
        intent.putExtra("BROADCAST_ID", this.mBroadcastId);
        // The activity receives ads and config as JSON strings, so TMNativeAd and TMMoreAppsConfig
        // must stay serialisable by Gson.
        intent.putExtra("Ads", new Gson().toJson(allAds));
        intent.putExtra("CONFIG", new Gson().toJson(mConfig));
        activity.startActivity(intent);
    }

    /**
     * Success needs at least one placement ad; a load that only produced backfill ads is reported
     * as a failure. With a null listener nothing is reported.
     */
    private void checkLoadingCompleted() {
        if (mPendingAds == 0 && mListener != null) {
            if (!mAds.isEmpty()) {
                mListener.didLoad();
            } else {
                mListener.didFailToLoad(new TMAdError(300, "No Ad Available"));
            }
        }
    }

    /**
     * The tag-only constructor serves placement loads, where the ad is fetched in didLoad; the
     * ad-and-tag constructor serves backfill image loads, where the ad is already known.
     */
    private class TDAdListener extends TMAdListener {

        private Activity mActivity;
        private String mTag;
        private TMNativeAd mAd;

        TDAdListener(Activity activity, String tag) {
            this.mActivity = activity;
            this.mTag = tag;
        }

        TDAdListener(Activity activity, TMNativeAd ad, String tag) {
            this.mActivity = activity;
            this.mAd = ad;
            this.mTag = tag;
        }

        @Override
        public void didLoad() {
            super.didLoad();

            if (!mTag.contains("backfill")) {
                mAd = Tapdaq.getInstance().getNativeAdvert(mActivity, CREATIVE_TYPE, mTag, this);

                // Tags end in their 1-based tray position
                String position = mTag.substring(mTag.lastIndexOf("-") + 1);
                try {
                    // "tray-position-3" gives "3" and index 2. If only one ad is stored yet, add
                    // throws IndexOutOfBoundsException; a non-numeric suffix throws
                    // NumberFormatException. Either way the ad is appended, so the order then
                    // follows arrival.
                    mAds.add(Integer.parseInt(position) - 1, mAd);
                } catch (Exception e) {
                    TLog.error(e);
                    mAds.add(mAd);
                }
            } else {
                mBackfillAds.add(mAd);
            }

            // Lowered only after the ad is stored, so the completion check sees it.
            mPendingAds--;
            checkLoadingCompleted();
        }

        @Override
        public void didFailToLoad(TMAdError error) {
            super.didFailToLoad(error);

            // Failures count down as well, or the counter would never reach zero.
            mPendingAds--;
            checkLoadingCompleted();
        }
    }
}
