package com.facebook.ads.internal.r.a;

/**
 * The http callback: a(n) with the body of a 2xx answer; a(Exception) otherwise, an m for an
 * answer with another status.
 */
public abstract class b {

    public abstract void a(n response);

    /**
     * Receives an IOException, or an m for a status outside 2xx.
     */
    public abstract void a(Exception exception);
}
