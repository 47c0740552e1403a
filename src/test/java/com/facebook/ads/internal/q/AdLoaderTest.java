/*
 * Robolectric tests of the loading path in this package. Each test points the endpoint at a local
 * server, at a closed or silent socket, or uses no server at all. It then calls loader.a with a
 * request and checks what the listener registered in setUp put in the queue. The tests cover a
 * successful answer and what it leaves in shared preferences and follow-up calls, server error
 * answers and transport failures, the load interval with and without caching, answers built from a
 * payload, no connectivity, cancelling, and the interval rule checked directly through a.a and
 * a.b.
 */
package com.facebook.ads.internal.q;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.facebook.ads.internal.protocol.AdErrorType;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import adserver.AdServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The listener adds to this queue and the test thread takes from it. Most takes use a timeout,
     * so a missing callback ends in a failure instead of a hang.
     */
    private final BlockingQueue<Object> received = new LinkedBlockingQueue<>();
    /**
     * JUnit builds a new instance for each test method, so each test gets its own loader and
     * queue.
     */
    private final c loader = new c(context);
    private AdServerStandIn server;

    @Before
    public void setUp() {
        loader.a(new c.a() {
            @Override
            public void a(final g ad) {
                received.add(ad);
            }

            @Override
            public void a(final com.facebook.ads.internal.protocol.a error) {
                received.add(error);
            }
        });
    }

    @After
    public void tearDown() {
        // The test methods that never start a server leave this null.
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the stand-in with two ads for the placement and points the endpoint at it. */
    private void startServer(final String placement, final long minIntervalMillis, final boolean cacheResponse) throws Exception {
        // The server puts this object under "settings" in every ads answer. The first test expects
        // the sdk and client parts to land in the SDK's shared preferences.
        final JSONObject settings = new JSONObject()
                .put("placement", new JSONObject().put("min_load_interval_ms", minIntervalMillis).put("cache_response", cacheResponse))
                .put("sdk", new JSONObject().put("track_ads_answers", true))
                .put("client", new JSONObject().put("refresh", 30));
        final JSONArray ads = new JSONArray().put(new JSONObject().put("title", "First")).put(new JSONObject().put("title", "Second"));
        server = new AdServerStandIn(Collections.singletonMap(placement, ads), settings);
        pointEndpointAt(server.url() + "/ads");
    }

    private static b request(final String placement) {
        return new b(com.facebook.ads.internal.protocol.e.NATIVE_250, placement, null, null);
    }

    private void pointEndpointAt(final String url) {
        com.facebook.ads.internal.n.a.G(context).a(url);
    }

    /**
     * Returns the first callback result, either a g or an error, within 10 seconds. If nothing
     * arrives, the test fails.
     */
    private Object load(final b request) throws InterruptedException {
        loader.a(request);
        final Object result = received.poll(10, TimeUnit.SECONDS);
        if (result == null) {
            fail("The listener heard nothing");
        }
        return result;
    }

    private static com.facebook.ads.internal.protocol.a assertError(final AdErrorType type, final Object result) {
        // If an ad arrived instead of an error, this cast throws and the test fails.
        final com.facebook.ads.internal.protocol.a error = (com.facebook.ads.internal.protocol.a) result;
        assertEquals(type, error.a());
        return error;
    }

    /**
     * The message is compared with assertEquals, so passing null requires the error to carry no
     * message, as the throttled case expects.
     */
    private static void assertError(final AdErrorType type, final String message, final Object result) {
        assertEquals(message, assertError(type, result).b());
    }

    private SharedPreferences preferences(final String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void loadsAdsFromTheServerAndAppliesTheAnswer() throws Exception {
        startServer("home-feed", 60000, true);
        final b request = request("home-feed");

        final g ads = (g) load(request);

        assertEquals(2, ads.f().length());
        assertEquals("Second", ads.f().getJSONObject(1).getString("title"));
        // The load is expected to add entries to the request's own map, so the same object is read
        // again below for CLIENT_REQUEST_ID.
        assertTrue(request.f().containsKey("M_BANNER_KEY"));
        final SharedPreferences settings = preferences(com.facebook.ads.internal.n.a.PREFERENCES_NAME);
        assertTrue(settings.getBoolean("track_ads_answers", false));
        assertTrue(settings.contains("last_ads_answer_time"));
        // The client object comes back stored as its JSON text.
        assertEquals("{\"refresh\":30}", settings.getString("client_settings", null));
        // The server set min_load_interval_ms to 60000 and a load has just finished, so the
        // interval check is expected to hold.
        assertTrue(a.a(request));
        // The value stored under the ad's c() key must be exactly 40 lowercase hex characters.
        assertTrue(preferences(com.facebook.ads.internal.h.e.PREFERENCES_NAME).getString(ads.c(), "").matches("[0-9a-f]{40}"));
        assertEquals(1, ShadowLog.getLogsForTag("AdDebugLog").size());

        // The follow-up call arrives asynchronously, so this waits up to 100 × 50 ms = 5 s. If
        // none arrives, get(0) below throws.
        for (int i = 0; i < 100 && server.followUps().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(request.f().get("CLIENT_REQUEST_ID"), server.followUps().get(0).get("CLIENT_REQUEST_ID"));
        assertEquals(d.a(), server.followUps().get(0).get("SESSION_ID"));
    }

    @Test
    public void reportsErrorAnswersAndFailedRequests() throws Exception {
        // With an interval of 0, the repeated loads in this test are not throttled, as the last
        // test shows a.a(0L, …) keeps the check false.
        startServer("error-feed", 0, false);

        // For an unknown placement the server answers HTTP 200 with an error body, and its message
        // is expected unchanged.
        assertError(AdErrorType.ERROR_MESSAGE, "No ads for placement unknown", load(request("unknown")));
        // With no placement id the server's reply is HTTP 400 whose body says "No placement id",
        // and that same text is expected here.
        assertError(AdErrorType.AD_REQUEST_FAILED, "No placement id", load(request(null)));

        // The server has no /missing context, so the JDK server answers 404.
        pointEndpointAt(server.url() + "/missing");
        assertError(AdErrorType.NETWORK_ERROR, "HTTP status 404", load(request("error-feed")));

        // /follow-up answers 200 with the plain text "OK", which is not JSON, so parsing must
        // fail.
        pointEndpointAt(server.url() + "/follow-up");
        assertError(AdErrorType.PARSER_FAILURE, load(request("error-feed")));

        // Binding port 0 picks a free port; closing the socket leaves nothing listening there, so
        // the connection is refused.
        final int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        pointEndpointAt("http://127.0.0.1:" + closedPort + "/ads");
        assertError(AdErrorType.NETWORK_ERROR, load(request("error-feed")));
    }

    @Test
    public void secondLoadInsideTheIntervalStaysOffTheNetwork() throws Exception {
        // Caching is on with a 60 s interval. After the server stops, the second load is expected
        // to return an ad with the same c(), served without the network.
        startServer("cached-feed", 60000, true);
        final g first = (g) load(request("cached-feed"));
        server.stop();

        final g again = (g) load(request("cached-feed"));
        assertEquals(first.c(), again.c());

        // A new server on a new port, with caching off. The first load succeeds and the second,
        // inside 60 s, is refused with no message.
        startServer("throttled-feed", 60000, false);
        assertTrue(load(request("throttled-feed")) instanceof g);
        assertError(AdErrorType.LOAD_TOO_FREQUENTLY, null, load(request("throttled-feed")));
    }

    @Test
    public void answersFromThePayloadWithoutTheNetwork() throws Exception {
        // installId is a static field, and it is read only after this call.
        com.facebook.ads.internal.d.b.a(context);
        final String installId = com.facebook.ads.internal.d.b.installId;
        // The payload has the same shape as the server's ads answer, without impression id,
        // follow-up URL or settings.
        final String payload = "{\"type\":\"ads\",\"ads\":[{\"title\":\"Given\"}]}";

        final g ad = (g) load(new b(com.facebook.ads.internal.protocol.e.NATIVE_250, "payload-feed", payload, installId));
        assertEquals("Given", ad.f().getJSONObject(0).getString("title"));

        assertError(AdErrorType.AD_REQUEST_FAILED, "Payload was issued for another install",
                load(new b(com.facebook.ads.internal.protocol.e.NATIVE_250, "payload-feed", payload, "another-install")));
        // No extra callback arrives within 500 ms, so each of the two loads produced exactly one.
        assertNull(received.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void failsAtOnceWithoutAConnection() {
        // The Robolectric shadow reports no active network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        loader.a(request("home-feed"));

        // poll() does not wait, so the error must already be queued when loader.a returns;
        // otherwise it yields null and the assertion fails.
        assertError(AdErrorType.NETWORK_ERROR, "No network connection", received.poll());
    }

    @Test
    public void cancelEndsTheRequestInFlightWithoutACallback() throws Exception {
        // This socket accepts the connection but never answers, so the request stays in flight.
        // Both accept and read give up after 10 s.
        try (ServerSocket silentServer = new ServerSocket(0)) {
            silentServer.setSoTimeout(10000);
            pointEndpointAt("http://127.0.0.1:" + silentServer.getLocalPort() + "/ads");
            loader.a(request("slow-feed"));

            try (Socket connection = silentServer.accept()) {
                // The 200 ms pause lets the request get under way before loader.a() is called.
                Thread.sleep(200);
                loader.a();

                connection.setSoTimeout(10000);
                final InputStream in = connection.getInputStream();
                // read returns -1 only once the loader closes its side. If it never does, the read
                // timeout throws and the test errors.
                while (in.read() != -1) {
                    // Reads the request until the loader closes the connection.
                }
            }
        }
        // No callback within 500 ms after the cancel.
        assertNull(received.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void intervalRuleHoldsOnlyWhileTheLastLoadIsYounger() {
        final b request = request("rules-feed");
        // Before anything is recorded for "rules-feed", the check is false.
        assertFalse(a.a(request));
        a.b(request);
        assertFalse(a.a(request));
        // With an interval of 0 the check stays false.
        a.a(0L, request);
        assertFalse(a.a(request));
        // Only with a positive interval, here 60000 ms, does the check hold.
        a.a(60000L, request);
        assertTrue(a.a(request));
        // A new request for the same placement also sees the rule, while another placement does
        // not, so the state follows the placement id.
        assertTrue(a.a(request("rules-feed")));
        assertFalse(a.a(request("other-feed")));
    }
}
