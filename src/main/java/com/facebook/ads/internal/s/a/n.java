/*
 * Thread factory that names threads AdLoader-1, AdLoader-2 and so on. The atomic counter keeps
 * names distinct when threads are made concurrently.
 */
package com.facebook.ads.internal.s.a;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the ad loader's pool threads.
 */
public class n implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(runnable, "AdLoader-" + count.incrementAndGet());
    }
}
