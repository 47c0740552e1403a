package com.facebook.ads.internal.q;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per placement: when the last network load ended, the server's minimum interval between loads,
 * and the last cacheable response.
 */
public class a {

    /**
     * Static and concurrent: shared by every thread, keyed by placement id, and lost when the
     * process ends.
     */
    private static final Map<String, Long> lastLoadEnd = new ConcurrentHashMap<>();
    private static final Map<String, Long> minInterval = new ConcurrentHashMap<>();
    private static final Map<String, String> cachedResponse = new ConcurrentHashMap<>();

    private static String placement(final b request) {
        // A request without a placement id uses the key "null".
        return String.valueOf(request.f().get("PLACEMENT_ID"));
    }

    /**
     * True while the last load of the placement is younger than its minimum interval.
     */
    public static boolean a(final b request) {
        final Long end = lastLoadEnd.get(placement(request));
        final Long interval = minInterval.get(placement(request));
        // Example: end 10,000 and interval 3,000 means a load at 12,000 is refused and one at
        // 13,000 is allowed. Nothing is refused until both values are known.
        return end != null && interval != null && System.currentTimeMillis() - end < interval;
    }

    public static String c(final b request) {
        return cachedResponse.get(placement(request));
    }

    public static void a(final String response, final b request) {
        cachedResponse.put(placement(request), response);
    }

    public static void a(final long intervalMillis, final b request) {
        minInterval.put(placement(request), intervalMillis);
    }

    public static void b(final b request) {
        lastLoadEnd.put(placement(request), System.currentTimeMillis());
    }
}
