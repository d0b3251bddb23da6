/*
 * Routes category-tagged tracking messages to one shared TrackerLogger. The track methods pass a
 * message on only when TrackerConfig reports logging as enabled and a logger exists. Messages sent
 * before init, or after an init whose context reports the DIDI_DESIGNATED_DRIVER app source, are
 * dropped without error. The category strings are mutable public static fields rather than
 * constants.
 */
package com.didichuxing.tracklib.component.hundredtwentytwotbrzim;

import com.didichuxing.tracklib.AppSource;
import com.didichuxing.tracklib.ITrackerContext;
import com.didichuxing.tracklib.config.TrackerConfig;

public class TrackerFacade {
    /**
     * Public and mutable, and null until init creates it, so callers may also assign their own
     * implementation here.
     */
    public static TrackerLogger logger;

    public static String jolt = "jolt";
    public static String heartBeatCategory = "heartBeat";
    public static String networkCategory = "network";
    public static String otherCategory = "other";
    public static String distractionCategory = "distraction";
    public static String riskCategory = "risk";
    public static String interfaceCategory = "interface";
    public static String apolloCategory = "Apollo";

    public static void init(ITrackerContext trackerContext) {
        if (trackerContext == null) {
            return;
        }

        // Checking for null keeps a logger that is already set, so calling init again does not
        // replace it.
        if (logger == null && trackerContext.getAppSource() != AppSource.DIDI_DESIGNATED_DRIVER) {
            logger = new TrackerLoggerImpl();
        }
    }

    public static void trackJolt(String msg) {
        if (TrackerConfig.isLogEnabled() && logger != null) {
            logger.logJolt(msg);
        }
    }

    /**
     * Each of the three parts goes to the logger separately, and the logger decides how to join
     * them.
     */
    public static void trackJolt(String className, String methodName, String brief) {
        if (TrackerConfig.isLogEnabled() && logger != null) {
            logger.logJolt(className, methodName, brief);
        }
    }

    public static void trackNetwork(String msg) {
        if (TrackerConfig.isLogEnabled() && logger != null) {
            logger.logNetwork(msg);
        }
    }

    public static void trackInterface(String msg) {
        if (TrackerConfig.isLogEnabled() && logger != null) {
            logger.logInterface(msg);
        }
    }

    public static void trackHeartBeat(String msg) {
        if (TrackerConfig.isLogEnabled() && logger != null) {
            logger.logHeartBeat(msg);
        }
    }

    public static void trackRisk(String msg) {
        if (TrackerConfig.isLogEnabled() && logger != null) {
            logger.logRisk(msg);
        }
    }
}
