/*
 * Downloads an ad image on a new thread and stores it in file storage under a name made from its
 * URL path. It then reports success or failure to the listener on the main thread.
 */
package com.tapdaq.adapters.tapdaq.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.storage.FileStorageProvider;

import java.io.InputStream;
import java.net.URL;

/**
 * Caches ad images in the app's files.
 */
public class TMCache {

    /**
     * Downloads the image off the main thread and stores it under the name that
     * TMNativeAd.getImage reads, then tells the listener on the main thread.
     */
    public void cache(final Context context, final String url, final TMAdListener listener) {
        // The handler is bound to the main looper, so both callbacks run there whichever thread
        // calls cache.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL imageUrl = new URL(url);
                    try (InputStream in = imageUrl.openStream()) {
                        // Slashes become tildes to make a flat file name, so /img/ad.png becomes
                        // ~img~ad.png. Host and query are dropped, so equal paths on two hosts
                        // share one file.
                        FileStorageProvider.getInstance(context).saveFile(imageUrl.getPath().replace("/", "~"), in);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.didLoad();
                        }
                    });
                } catch (final Exception e) {
                    // Any failure, whether a malformed URL, a read error or a storage error,
                    // becomes didFailToLoad with code 200 and the exception's message.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.didFailToLoad(new TMAdError(200, "Image could not be cached: " + e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}
