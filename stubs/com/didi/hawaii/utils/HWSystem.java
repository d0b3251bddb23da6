// Stand-in for the map engine's HWSystem clock utility: the Hawaii map SDK is not served; answers the wall-clock time.
package com.didi.hawaii.utils;

public final class HWSystem {
    private HWSystem() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
