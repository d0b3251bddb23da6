/*
 * Supplies Logger2 instances through a replaceable static LoggerCreator. It falls back to
 * AndroidLogger when no creator is set or when the set creator returns null.
 */
package com.didi.aoe.util.logging;

import com.didi.aoe.util.logging.impl.AndroidLogger;

/**
 * 日志类工厂
 *
 *
 */
public final class LoggerFactory {
    private static LoggerCreator creator;

    private LoggerFactory() {

    }

    public static Logger2 getLogger(String tag) {
        // A creator that returns null is treated like no creator, and the fallback below then
        // replaces it for all later calls.
        Logger2 logger = creator != null ? creator.create(tag) : null;
        if (logger != null) {
            return logger;
        }
        return createDefaultLogger(tag);
    }

    private static Logger2 createDefaultLogger(String tag) {
        creator = new LoggerCreator() {
            @Override
            public Logger2 create(String tag) {
                return new AndroidLogger(tag);
            }
        };

        return creator.create(tag);
    }

    /**
     * Passing null clears the creator, so the next getLogger call reinstalls the AndroidLogger
     * default.
     */
    public static void setCreator(LoggerCreator creator) {
        LoggerFactory.creator = creator;
    }
}
