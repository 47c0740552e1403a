package com.facebook.ads.internal.q;

import java.util.UUID;

/**
 * The session id, made once per process.
 */
public class d {

    /**
     * Made when the class loads, so each new process gets another id.
     */
    private static final String sessionId = UUID.randomUUID().toString();

    public static String a() {
        return sessionId;
    }
}
