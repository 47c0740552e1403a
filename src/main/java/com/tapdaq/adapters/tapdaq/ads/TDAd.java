package com.tapdaq.adapters.tapdaq.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.sdk.listeners.TMAdListenerBase;

import java.util.UUID;

/**
 * An ad that is shown on a screen of its own. The screen reports its events through a local
 * broadcast on this ad's broadcast id.
 */
public class TDAd {

    protected TMAd mAd;

    /**
     * A random id per ad, so each ad's receiver hears only its own screen.
     */
    protected String mBroadcastId = UUID.randomUUID().toString();

    /**
     * The ad may be null for ads that show several at once.
     */
    public TDAd(TMAd ad) {
        this.mAd = ad;
    }

    /**
     * Hands the screen's "onClose" to the listener's didClose(), once.
     */
    public void show(Activity activity, final TMAdListenerBase listener) {
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
        // Each call to show registers one more receiver. Only onClose removes it, so a screen that
        // never closes leaves it registered.
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Other actions are ignored.
                if ("onClose".equals(intent.getStringExtra("action"))) {
                    // Unregistered first, so a second onClose on the same id does not call
                    // didClose again.
                    manager.unregisterReceiver(this);
                    if (listener != null)
                        listener.didClose();
                }
            }
        }, new IntentFilter(mBroadcastId));
    }
}
