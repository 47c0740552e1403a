/*
 * Loads one ad response for each call of a(b). It first cancels any in-flight HTTP request and
 * returns early when there is no connectivity. It then either serves a response from q.a's cache
 * (or a load-too-frequently error), or builds and sends a request on a shared cached thread pool.
 * Network results come back through the callback from createRequestCallback, which clears
 * pendingRequest and passes the body to processResponse. processResponse parses the body, applies
 * any remote settings and ends in notifyAdLoaded or notifyError. listener, request and
 * pendingRequest are shared between the caller's thread and pool threads, and only pendingRequest
 * is volatile.
 */
package com.facebook.ads.internal.q;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.r.a.m;
import com.facebook.ads.internal.s.a.i;
import com.facebook.ads.internal.s.a.n;
import com.facebook.ads.internal.s.a.u;

import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;

public class c {

    /**
     * One executor serves all instances. A cached pool creates threads on demand and reuses idle
     * ones, so loads from different instances run concurrently instead of queuing.
     */
    private static final n threadFactory = new n();
    private static final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(threadFactory);

    private final Context appContext;
    private final e responseParser;
    private final com.facebook.ads.internal.n.a settings;
    /**
     * Fixed at construction from d.a() and passed along with every HTTP request this instance
     * sends.
     */
    private final String sessionId;
    /**
     * Set through a(a) and may be null. In that case results are dropped, but the cleanup through
     * a() still runs.
     */
    private a listener;
    /**
     * The request of the latest a(b) call that got past the connectivity check. processResponse
     * and the callback read it, so they work with whichever request was stored last.
     */
    private b request;
    /**
     * Volatile because it is written in the pool task and cleared by the callback or by a(),
     * possibly from other threads.
     */
    private volatile com.facebook.ads.internal.r.a.a pendingRequest;

    public c(final Context context) {
        this.appContext = context.getApplicationContext();
        this.responseParser = e.a();
        this.settings = com.facebook.ads.internal.n.a.G(this.appContext);
        this.sessionId = d.a();
    }

    /**
     * Calls the listener if there is one, then a(), so a finished load also cancels pendingRequest
     * if it is still set.
     */
    private void notifyError(final com.facebook.ads.internal.protocol.a error) {
        if (this.listener != null) {
            this.listener.a(error);
        }
        a();
    }

    /**
     * Same order as notifyError: listener first, then cancellation through a().
     */
    private void notifyAdLoaded(final g ad) {
        if (this.listener != null) {
            this.listener.a(ad);
        }
        a();
    }

    /**
     * Any exception thrown in here ends up as a single PARSER_FAILURE. This includes JSON parsing,
     * hashing and the settings calls, and also an exception thrown by the listener inside
     * notifyAdLoaded.
     */
    private void processResponse(final String response) {
        try {
            final f parsedResponse = this.responseParser.a(response);

            // Remote settings are applied before the response type is checked, so they take effect
            // for ERROR and unknown responses too.
            final com.facebook.ads.internal.j.c remoteSettings = parsedResponse.a();
            if (remoteSettings != null) {
                this.settings.a(remoteSettings.b());
                com.facebook.ads.internal.c.a.a(appContext, remoteSettings.c());
                com.facebook.ads.internal.q.a.a(remoteSettings.a().d(), this.request);
            }

            switch (parsedResponse.b()) {
                case ADS:
                    if (com.facebook.ads.internal.n.a.h(this.appContext)) {
                        com.facebook.ads.internal.e.b.a(appContext);
                    }

                    // Reaching the ADS case means the parsed object is a g, so the cast holds.
                    final g adsResponse = (g) parsedResponse;

                    // The impression checks and the m.a call below run only when the response
                    // carried remote settings. The ad is delivered either way.
                    if (remoteSettings != null) {
                        // When the settings flag e() is set, the raw response text is handed to
                        // q.a together with the current request.
                        if (remoteSettings.a().e()) {
                            com.facebook.ads.internal.q.a.a(response, this.request);
                        }

                        // The request id is the current request's, on every path.
                        final String requestId = this.request.f().get("CLIENT_REQUEST_ID");
                        final String impressionId = parsedResponse.c();

                        // Both ids must be non-empty. Otherwise no digests are computed and no h.a
                        // record is sent.
                        if (!TextUtils.isEmpty(impressionId) && !TextUtils.isEmpty(requestId)) {
                            // Each ASCII letter is rotated 13 places within its own case and every
                            // other character passes through unchanged. The result is appended as
                            // a salt to both digest inputs below.
                            String saltLogString = "tQc9Cp3cFIxQREpzeJ1bnCkuTBPA0UvK";
                            StringBuilder saltStrBuilder = new StringBuilder();
                            for (int i = 0; i < saltLogString.length(); i++) {
                                int c = saltLogString.charAt(i);
                                if ((97 <= c && c <= 109) || (65 <= c && c <= 77)) {
                                    c += 13;
                                } else if ((110 <= c && c <= 122) || (78 <= c && c <= 90)) {
                                    c -= 13;
                                }
                                saltStrBuilder.append((char) c);
                            }
                            final String saltStr = saltStrBuilder.toString();
                            // The client-side digest covers the request id, then the impression
                            // id, then the salt. The text is encoded as ISO-8859-1, so each
                            // character below 256 becomes exactly one byte.
                            byte[] clientIn = (requestId + impressionId + saltStr).getBytes("iso-8859-1");
                            MessageDigest md = MessageDigest.getInstance("SHA-1");
                            md.update(clientIn, 0, clientIn.length);
                            final String hash = i.a(md.digest());
                            // A mismatch with the server-supplied d() value is only logged under
                            // the network category, and loading continues. If d() is null, equals
                            // throws and the catch below reports PARSER_FAILURE.
                            if (!parsedResponse.d().equals(hash)) {
                                com.facebook.ads.internal.s.d.a.a(appContext, "network", com.facebook.ads.internal.s.d.b.l, new com.facebook.ads.internal.protocol.h());
                            }
                            // The second digest puts the impression id before the request id. Its
                            // formatted value is sent together with the impression id through h.e.
                            byte[] serverIn = (impressionId + requestId + saltStr).getBytes("iso-8859-1");
                            md = MessageDigest.getInstance("SHA-1");
                            md.update(serverIn, 0, serverIn.length);
                            com.facebook.ads.internal.h.e.a(new com.facebook.ads.internal.h.a(impressionId, i.a(md.digest())), appContext);
                        }

                        // Needs a non-empty e() value and request id. It runs whether or not the
                        // impression checks above ran.
                        if (!TextUtils.isEmpty(parsedResponse.e()) && !TextUtils.isEmpty(requestId)) {
                            new com.facebook.ads.internal.m.a(appContext, requestId, parsedResponse.e()).a();
                        }
                    }

                    notifyAdLoaded(adsResponse);
                    break;

                // The error code maps to an AdErrorType, with ERROR_MESSAGE as the fallback. The
                // raw body becomes the message when the response has none.
                case ERROR:
                    final h errorResponse = (h) parsedResponse;
                    final String errorMessageFromResponse = errorResponse.f();
                    notifyError(com.facebook.ads.internal.protocol.a.a(AdErrorType.adErrorTypeFromCode(errorResponse.g(), AdErrorType.ERROR_MESSAGE),
                            errorMessageFromResponse != null ? errorMessageFromResponse : response));
                    break;

                // Any parsed type other than ADS or ERROR is reported as UNKNOWN_RESPONSE, with
                // the raw body as its message.
                default:
                    notifyError(com.facebook.ads.internal.protocol.a.a(AdErrorType.UNKNOWN_RESPONSE, response));
                    break;
            }
        } catch (final Exception e) {
            notifyError(com.facebook.ads.internal.protocol.a.a(AdErrorType.PARSER_FAILURE, e.getMessage()));
        }
    }

    /**
     * Builds the network callback. Each sent request gets its own instance, and every instance
     * reads and writes this object's fields.
     */
    private com.facebook.ads.internal.r.a.b createRequestCallback() {
        return new com.facebook.ads.internal.r.a.b() {
            // An m may carry an HTTP response. When that body parses as an ERROR response, the
            // server's own error is reported instead of a generic NETWORK_ERROR.
            void handleNetworkException(final m exception) {
                // Same bookkeeping as a successful response: q.a.b with the request, then clearing
                // pendingRequest so that a() does not cancel a finished request.
                com.facebook.ads.internal.q.a.b(request);
                pendingRequest = null;

                try {
                    com.facebook.ads.internal.r.a.n networkResponse = exception.a();
                    if (networkResponse != null) {
                        String response = networkResponse.e();
                        final f parsedResponse = responseParser.a(response);

                        // Any JSONException, whether from parsing or thrown here for a non-error
                        // body, skips to the NETWORK_ERROR report after the catch.
                        if (parsedResponse.b() != f.a.ERROR) {
                            // throw JSONException to use fallback path
                            throw new JSONException("Not an error response");
                        }

                        final h errorResponse = (h) parsedResponse;
                        final String errorMessageFromResponse = errorResponse.f();

                        final AdErrorType errorType = AdErrorType.adErrorTypeFromCode(errorResponse.g(), AdErrorType.ERROR_MESSAGE);
                        notifyError(com.facebook.ads.internal.protocol.a.a(errorType,
                                errorMessageFromResponse != null ? errorMessageFromResponse : response));
                        return;
                    }
                } catch (JSONException ex) {
                    // we've got unexpected response
                    // fall back to the real exception
                }

                notifyError(com.facebook.ads.internal.protocol.a.a(AdErrorType.NETWORK_ERROR,
                        exception.getMessage()));
            }

            @Override
            public void a(com.facebook.ads.internal.r.a.n networkResponse) {
                // A null response is ignored: the listener is not called and pendingRequest stays
                // set.
                if (networkResponse == null) {
                    return;
                }
                String response = networkResponse.e();
                com.facebook.ads.internal.q.a.b(request);
                pendingRequest = null;
                processResponse(response);
            }

            @Override
            public void a(Exception e) {
                // The class must match exactly, so subclasses of m take the else branch and are
                // reported as plain NETWORK_ERROR.
                if (m.class.equals(e.getClass())) {
                    handleNetworkException((m) e);
                } else {
                    // pendingRequest is not cleared on this path. notifyError then cancels it
                    // through a().
                    notifyError(com.facebook.ads.internal.protocol.a.a(AdErrorType.NETWORK_ERROR, e.getMessage()));
                }
            }
        };
    }

    /**
     * Cancels the in-flight HTTP request by calling c(1) and b(1) on it, then forgets it. Further
     * calls do nothing until a new request is sent, and the listener is not notified.
     */
    public void a() {
        if (this.pendingRequest != null) {
            this.pendingRequest.c(1);
            this.pendingRequest.b(1);
            this.pendingRequest = null;
        }
    }

    /**
     * Starts a new load and cancels this instance's previous in-flight request first.
     */
    public void a(final b adRequest) {
        a();

        // With no connectivity, the request is not stored and the listener gets NETWORK_ERROR
        // synchronously on the calling thread.
        if (u.a(this.appContext) == u.a.NONE) {
            notifyError(new com.facebook.ads.internal.protocol.a(AdErrorType.NETWORK_ERROR, "No network connection"));
            return;
        }

        this.request = adRequest;

        com.facebook.ads.internal.i.a.a(this.appContext);

        // Check response cache
        if (com.facebook.ads.internal.q.a.a(adRequest)) {
            // Both cache outcomes run synchronously on the caller's thread. A null cached body is
            // reported as LOAD_TOO_FREQUENTLY with no message.
            final String response = com.facebook.ads.internal.q.a.c(adRequest);
            if (response != null) {
                processResponse(response);
            } else {
                notifyError(com.facebook.ads.internal.protocol.a.a(AdErrorType.LOAD_TOO_FREQUENTLY, null));
            }
            return;
        }

        // Everything below runs on a pool thread, so the listener may be called off the caller's
        // thread.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                com.facebook.ads.internal.d.b.a(appContext);
                com.facebook.ads.internal.k.c.a(appContext);

                // When the request already carries a payload, the network is skipped. A protocol
                // error is reported instead of the payload, so the listener is called once.
                if (adRequest.e().a()) {
                    try {
                        adRequest.e().a(com.facebook.ads.internal.d.b.installId);
                    } catch (final com.facebook.ads.internal.protocol.b protocolException) {
                        notifyError(com.facebook.ads.internal.protocol.a.a(protocolException));
                        return;
                    }
                    processResponse(adRequest.e().b());
                } else {
                    final Map<String, String> requestParams = adRequest.f();

                    // A failure here only skips this one parameter, and the request is still sent.
                    try {
                        // Package name and installer package name, Base64-encoded
                        requestParams.put("M_BANNER_KEY",
                                new String(Base64.encode((appContext.getPackageName() + " " + appContext.getPackageManager().getInstallerPackageName(appContext.getPackageName())).getBytes(), Base64.NO_WRAP)));
                    } catch (final Exception ex) {
                        // Ignored
                    }

                    try {
                        // A null placement type counts as native. The flag is passed to s.c.d.b
                        // when obtaining the HTTP client.
                        final boolean isNative = (adRequest.placementType == com.facebook.ads.internal.protocol.e.NATIVE_250
                                || adRequest.placementType == com.facebook.ads.internal.protocol.e.NATIVE_UNKNOWN
                                || adRequest.placementType == com.facebook.ads.internal.protocol.e.NATIVE_BANNER
                                || adRequest.placementType == null);

                        final com.facebook.ads.internal.r.a.a httpRequest = com.facebook.ads.internal.s.c.d.b(appContext, isNative);
                        // Stored before sending, so a() called from another thread can cancel the
                        // request while it is running.
                        pendingRequest = httpRequest;

                        // The body is built from the parameters by the client's b().a(...), and
                        // results arrive through a new callback.
                        httpRequest.a(sessionId, httpRequest.b().a(requestParams), createRequestCallback());
                    } catch (final Exception ex) {
                        // Failures while building or sending report AD_REQUEST_FAILED. If
                        // pendingRequest was already set, a() inside notifyError cancels it.
                        notifyError(com.facebook.ads.internal.protocol.a.a(AdErrorType.AD_REQUEST_FAILED, ex.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * Replaces the single listener. Passing null stops delivery of results.
     */
    public void a(final a listener) {
        this.listener = listener;
    }

    /**
     * Receives the outcome of each load, either the ad or the error.
     */
    public interface a {

        public void a(g ad);

        public void a(com.facebook.ads.internal.protocol.a error);
    }
}
