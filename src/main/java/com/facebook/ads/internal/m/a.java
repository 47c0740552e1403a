/*
 * Sends a follow-up POST with the request id to a given URL on a new thread, so a() returns at
 * once. The body holds only the CLIENT_REQUEST_ID form field, and the http client adds the session
 * id. Success and failure are both only logged, and nothing goes back to the caller.
 */
package com.facebook.ads.internal.m;

import android.content.Context;
import android.util.Log;

import java.util.Collections;

/**
 * The follow-up call: sends the request id to the URL that the answer gave, off the caller's
 * thread. Its outcome is only logged.
 */
public class a {

    private static final String TAG = "AdFollowUp";

    private final String requestId;
    private final String url;

    public a(final Context context, final String requestId, final String url) {
        this.requestId = requestId;
        this.url = url;
    }

    public void a() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final com.facebook.ads.internal.r.a.a client = new com.facebook.ads.internal.r.a.a(url);
                try {
                    // The body encodes to CLIENT_REQUEST_ID=<id>, and the client appends
                    // &SESSION_ID=<session id>, so the server receives both fields.
                    client.a(com.facebook.ads.internal.q.d.a(), client.b().a(Collections.singletonMap("CLIENT_REQUEST_ID", requestId)),
                            new com.facebook.ads.internal.r.a.b() {
                                @Override
                                public void a(final com.facebook.ads.internal.r.a.n response) {
                                    Log.d(TAG, "Follow-up sent to " + url);
                                }

                                @Override
                                public void a(final Exception exception) {
                                    Log.w(TAG, "Follow-up to " + url + " failed", exception);
                                }
                            });
                } catch (final Exception e) {
                    // Catches what escapes the client, such as an encoding failure while the body
                    // is built, so the thread ends with a log line and not an uncaught exception.
                    Log.w(TAG, "Follow-up to " + url + " failed", e);
                }
            }
        }, "AdFollowUp").start();
    }
}
