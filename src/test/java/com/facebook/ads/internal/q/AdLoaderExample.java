package com.facebook.ads.internal.q;

import android.content.Context;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServerStandIn;

/**
 * Example, run by name (see README): the app's part of loading ads, against the ad server
 * stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderExample {

    @Test
    public void run() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // The ads carry only a title and a call_to_action; the server returns this array unchanged
        // in its ads answer.
        final JSONArray ads = new JSONArray()
                .put(new JSONObject().put("title", "Puzzle Island").put("call_to_action", "Install"))
                .put(new JSONObject().put("title", "Word Garden").put("call_to_action", "Play"));
        final JSONObject settings = new JSONObject()
                .put("placement", new JSONObject().put("min_load_interval_ms", 30000).put("cache_response", true))
                .put("sdk", new JSONObject().put("track_ads_answers", false))
                .put("client", new JSONObject());
        // Only "home-feed" has ads, so "unknown-feed" gets the server's error answer with code
        // 1001 and the message "No ads for placement unknown-feed".
        final AdServerStandIn server = new AdServerStandIn(Collections.singletonMap("home-feed", ads), settings);
        com.facebook.ads.internal.n.a.G(context).a(server.url() + "/ads");

        for (final String placement : new String[] {"home-feed", "unknown-feed"}) {
            // A fresh latch each round. Either callback counts it down, so the round ends on an ad
            // or on an error.
            final CountDownLatch done = new CountDownLatch(1);
            final c loader = new c(context);
            loader.a(new c.a() {
                @Override
                public void a(final g ad) {
                    System.out.println(placement + ": ads " + ad.f());
                    done.countDown();
                }

                @Override
                public void a(final com.facebook.ads.internal.protocol.a error) {
                    System.out.println(placement + ": error " + error.a() + " \"" + error.b() + "\"");
                    done.countDown();
                }
            });
            // The last two arguments are null here; AdLoaderTest passes a JSON payload and an
            // install id in these positions.
            loader.a(new b(com.facebook.ads.internal.protocol.e.NATIVE_250, placement, null, null));
            // On a timeout, await returns false, which is ignored, so the next placement is still
            // tried and the server is still stopped.
            done.await(10, TimeUnit.SECONDS);
        }
        server.stop();
    }
}
