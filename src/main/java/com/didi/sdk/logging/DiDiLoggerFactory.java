package com.didi.sdk.logging;

/** Hands out the named loggers under the name some callers use. */
public final class DiDiLoggerFactory {
    private DiDiLoggerFactory() {
    }

    public static DiDiLogger getLogger(String name) {
        return new AndroidLogger(name, null);
    }

    public static DiDiLogger getLogger(String name, String module) {
        return new AndroidLogger(name, module);
    }
}
