/* Stand-in for the mediation host, which cannot be had here: its mediation service, whose stats manager writes each impression to the log. */
package com.tapdaq.sdk.adnetworks;

import android.content.Context;

import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.model.analytics.TMAdSize;

public class TDMediationServiceProvider {
    private static final TDMediationServiceProvider SERVICE = new TDMediationServiceProvider();

    public static TDMediationServiceProvider getMediationService() {
        return SERVICE;
    }

    public StatsManager getStatsManager() {
        return new StatsManager();
    }

    public static class StatsManager {
        public void sendImpression(Context context, TMAd ad, TMAdSize size, String adType, String tag) {
            TLog.debug("Impression " + ad.getPromotionId() + " " + adType + " " + tag + " size " + (size == null ? "unknown" : size.width + "x" + size.height));
        }
    }
}
