package com.sdk.poibase;

/**
 * Short form of the poibase debug log used by the trackers.
 */
public class LogUtil {
    public static void log(String tag, String msg, Object... args) {
        PoiLogger.debug(tag, msg, args);
    }
}
