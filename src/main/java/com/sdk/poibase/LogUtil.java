package com.sdk.poibase;

/**
 * Short form of the poibase debug log used by the trackers.
 */
public class LogUtil {
    public static void log(String tag, String msg, Object... args) {
        PoiLogger.debug(tag, msg, args);
    }

    public static void debug(String tag, String msg) {
        PoiLogger.debug(tag, "%s", msg);
    }

    public static void info(String tag, String msg) {
        PoiLogger.info(tag, "%s", msg);
    }

    public static void warn(String tag, String msg) {
        PoiLogger.warn(tag, "%s", msg);
    }

    public static void error(String tag, String msg) {
        PoiLogger.error(tag, "%s", msg);
    }
}
