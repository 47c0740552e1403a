/* Stand-in for the mediation host, which cannot be had here: the ad listener; each callback does nothing until overridden. */
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;

public class TMAdListenerBase {
    public void didLoad() {}

    public void didFailToLoad(TMAdError error) {}

    public void willDisplay() {}

    public void didDisplay() {}

    public void didClose() {}

    public void didClick() {}
}
