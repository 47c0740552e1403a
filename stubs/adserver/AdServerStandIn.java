/*
 * Stand-in for the ad server, which cannot be had here: an http server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver). It is given at its start the ads it serves per placement id and the
 * settings it sends. An ad request for a known placement gets an ads answer with a new impression
 * id, the settings and a follow-up URL back to this server; an unknown placement gets an error
 * answer; a request without a placement id gets HTTP 400 with an error answer in its body. It keeps
 * the request ids of the follow-up calls it receives. It does not sign its answers.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServerStandIn {

    /** The error code for a placement that has no ads; no error type of the loader has it. */
    public static final int NO_FILL = 1001;
    /** The error code for a request without a placement id. */
    public static final int BAD_REQUEST = 1003;

    private final HttpServer server;
    private final Map<String, JSONArray> adsByPlacement;
    private final JSONObject settings;
    private final List<Map<String, String>> followUps = new CopyOnWriteArrayList<>();

    public AdServerStandIn(Map<String, JSONArray> adsByPlacement, JSONObject settings) throws IOException {
        this.adsByPlacement = adsByPlacement;
        this.settings = settings;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", this::serveAds);
        server.createContext("/follow-up", this::keepFollowUp);
        server.start();
    }

    /** The base URL; the ad endpoint is this plus "/ads". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The form parameters of each follow-up call received, in order. */
    public List<Map<String, String>> followUps() {
        return followUps;
    }

    public void stop() {
        server.stop(0);
    }

    private void serveAds(HttpExchange exchange) throws IOException {
        try {
            String placementId = readForm(exchange).get("PLACEMENT_ID");
            JSONObject answer = new JSONObject();
            int status = 200;
            if (placementId == null) {
                status = 400;
                answer.put("type", "error").put("code", BAD_REQUEST).put("message", "No placement id");
            } else if (!adsByPlacement.containsKey(placementId)) {
                answer.put("type", "error").put("code", NO_FILL).put("message", "No ads for placement " + placementId);
            } else {
                answer.put("type", "ads")
                        .put("impression_id", UUID.randomUUID().toString())
                        .put("follow_up_url", url() + "/follow-up")
                        .put("settings", settings)
                        .put("ads", adsByPlacement.get(placementId));
            }
            respond(exchange, status, answer.toString());
        } catch (JSONException e) {
            respond(exchange, 500, e.getMessage());
        }
    }

    private void keepFollowUp(HttpExchange exchange) throws IOException {
        followUps.add(readForm(exchange));
        respond(exchange, 200, "OK");
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException, UnsupportedEncodingException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int count; (count = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, count);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
