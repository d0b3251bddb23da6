package com.didi.sdk.foundation.tools;

/** Whether the driver is serving an order (from entering serving until it ends). */
public final class ServingStateTracker {

    private static volatile boolean serving;

    private ServingStateTracker() {
    }

    public static void onEnterServing() {
        serving = true;
    }

    public static void onExitServing() {
        serving = false;
    }

    public static boolean isServing() {
        return serving;
    }
}
