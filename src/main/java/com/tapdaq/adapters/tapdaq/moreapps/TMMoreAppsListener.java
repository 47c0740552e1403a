/*
 * Deprecated listener whose callbacks only write a debug log line per event, with the error
 * message on load failure.
 */
package com.tapdaq.adapters.tapdaq.moreapps;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.listeners.TMAdListener;

@Deprecated
public class TMMoreAppsListener extends TMAdListener {
    @Override
    public void didLoad() {
        TLog.debug("TMMoreAppsListener didLoad");
    }

    @Override
    public void didFailToLoad(TMAdError error) {
        // Reads the message from the error, so a null error here would throw.
        TLog.debug("TMMoreAppsListener didFailToLoad: " + error.getErrorMessage());
    }

    @Override
    public void willDisplay() {
        TLog.debug("TMMoreAppsListener willDisplay");
    }

    @Override
    public void didDisplay() {
        TLog.debug("TMMoreAppsListener didDisplay");
    }

    @Override
    public void didClose() {
        TLog.debug("TMMoreAppsListener didClose");
    }
}
