package com.didi.sdk.business.api;

/**
 * The driver SDK's logger under its short name: the same logger as {@link Logger2}.
 */
public final class Logger {

    private Logger() {
    }

    public static Logger2 getInstance() {
        return Logger2.getInstance();
    }
}
