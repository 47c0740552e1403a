/* Stand-in for the mediation host, which cannot be had here: the pixel size of a shown ad. */
package com.tapdaq.sdk.model.analytics;

public class TMAdSize {
    public final int width;
    public final int height;

    public TMAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
