package com.didi.sdk.business.api;

/** The logging service of the business parts; writes like {@link Logger2}. */
public class LogService extends Logger2 {

    private static final LogService INSTANCE = new LogService();

    protected LogService() {
    }

    public static LogService getInstance() {
        return INSTANCE;
    }
}
