/* Stand-in for the mediation host, which cannot be had here: its service client, which writes each click report to the log. */
package com.tapdaq.sdk.network;

import android.content.Context;

import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.model.analytics.TMAdSize;

public class TMServiceClient {
    public void click(Context context, TMAd ad, String adType, String tag, TMAdSize size, ResponseHandler handler) {
        TLog.debug("Click " + ad.getPromotionId() + " " + adType + " " + tag);
    }
}
