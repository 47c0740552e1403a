/* Stand-in for the mediation host, which cannot be had here: the listener that loads take. */
package com.tapdaq.sdk.listeners;

public class TMAdListener extends TMAdListenerBase {
}
