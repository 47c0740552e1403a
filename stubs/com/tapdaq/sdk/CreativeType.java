/* Stand-in for the mediation host, which cannot be had here: the creative types. */
package com.tapdaq.sdk;

public enum CreativeType {
    SQUARE_MEDIUM
}
