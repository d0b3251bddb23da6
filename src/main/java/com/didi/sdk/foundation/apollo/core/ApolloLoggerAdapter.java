package com.didi.sdk.foundation.apollo.core;

import com.didi.sdk.business.api.Logger2;
import com.didichuxing.apollo.sdk.log.ApolloErrorLog;
import com.didichuxing.apollo.sdk.log.ApolloLog;
import com.didichuxing.apollo.sdk.log.ILogDelegate;

/** Writes the Apollo SDK's toggle reads and failed fetches to the given app logger (none: dropped). */
public class ApolloLoggerAdapter implements ILogDelegate {

    private static final String TAG = "Apollo";

    private final Logger2 logger;

    public ApolloLoggerAdapter(Logger2 logger) {
        this.logger = logger;
    }

    @Override
    public void saveLog(ApolloLog log) {
        if (logger != null && log != null) {
            logger.i(TAG, "read " + log.name() + " allow=" + (log.toggle() != null && log.toggle().allow())
                    + " test_key=" + log.testKey());
        }
    }

    @Override
    public void saveErrorLog(ApolloErrorLog errorLog) {
        if (logger != null && errorLog != null) {
            logger.e(TAG, "fetch failed " + errorLog.url() + ": " + errorLog.message());
        }
    }
}
