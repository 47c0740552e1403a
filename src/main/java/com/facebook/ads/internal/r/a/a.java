package com.facebook.ads.internal.r.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The http client for one request. a(..) blocks the calling thread; another thread may cancel it
 * with c(..) and b(..), after which no callback follows.
 */
public class a {

    private final String url;
    /**
     * Volatile: set by c(..) on one thread and read by the thread running a(..).
     */
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public a(final String url) {
        this.url = url;
    }

    public p b() {
        return new p();
    }

    /**
     * POSTs the form body with the session id added, then calls back once.
     */
    public void a(final String sessionId, final String body, final b callback) {
        try {
            // Kept in a field so that b(..) on another thread can disconnect it.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The session id always goes last. Example: body "a=1" gives "a=1&SESSION_ID=…", and
            // an empty body gives only "SESSION_ID=…".
            final String form = (body.isEmpty() ? "" : body + "&") + "SESSION_ID=" + URLEncoder.encode(sessionId, "UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            final int status = connection.getResponseCode();
            // From status 400 up, the body comes from the error stream, which may be null; in that
            // case the body is empty.
            final InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            final n response = new n(in == null ? "" : read(in));
            // A cancel during the request drops the answer, even a successful one.
            if (cancelled) {
                return;
            }
            // Only 2xx counts as success. Any other status goes to the error callback as an m
            // carrying the body.
            if (status >= 200 && status < 300) {
                callback.a(response);
            } else {
                callback.a(new m("HTTP status " + status, response));
            }
        } catch (final IOException e) {
            // Only IOException is caught. A runtime exception skips the callback and reaches the
            // caller after the finally block.
            if (!cancelled) {
                callback.a(e);
            }
        } finally {
            // Runs on every path, so the connection is never left open.
            b(0);
        }
    }

    private static String read(final InputStream in) throws IOException {
        // Closes the stream once it is read. The body is decoded as UTF-8 whatever charset the
        // response declares.
        try (InputStream stream = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            for (int count; (count = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * Cancels the request: no callback follows.
     */
    public void c(final int reason) {
        // Only sets the flag. The request keeps running until b(..) closes it or it ends.
        this.cancelled = true;
    }

    /**
     * Closes the connection, ending a request that is in flight.
     */
    public void b(final int reason) {
        final HttpURLConnection current = connection;
        if (current != null) {
            // A request in flight then fails with IOException, which is silenced only if c(..) ran
            // first.
            current.disconnect();
        }
    }
}
