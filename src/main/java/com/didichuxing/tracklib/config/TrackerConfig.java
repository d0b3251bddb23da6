package com.didichuxing.tracklib.config;

/** Process-wide tracker switches. */
public final class TrackerConfig {
    private static volatile boolean logEnabled = true;

    private TrackerConfig() {
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
