/* Stand-in for the mediation host, which cannot be had here: the host's configuration, holding the registered placements. */
package com.tapdaq.sdk;

import java.util.ArrayList;
import java.util.List;

public class TapdaqConfig {
    private final List<TapdaqPlacement> mPlacements = new ArrayList<>();

    /** The registered placements; callers may add to it. */
    public List<TapdaqPlacement> getRegisteredPlacements() {
        return mPlacements;
    }
}
