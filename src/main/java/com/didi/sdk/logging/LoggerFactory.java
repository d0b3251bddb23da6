package com.didi.sdk.logging;

/** Hands out the named loggers. */
public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger(String name) {
        return new AndroidLogger(name, null);
    }

    public static Logger getLogger(String name, String module) {
        return new AndroidLogger(name, module);
    }
}
