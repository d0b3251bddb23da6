package com.sdk.address.util;

import com.sdk.poibase.PoiLogger;

/** Address page log lines, written through the POI logger. */
public final class LogUtil2 {

    private LogUtil2() {
    }

    public static void d(String tag, String msg) {
        PoiLogger.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        PoiLogger.info(tag, msg);
    }
}
