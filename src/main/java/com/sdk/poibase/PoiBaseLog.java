package com.sdk.poibase;

/** One log line of the POI base pieces, through the POI logger. */
public final class PoiBaseLog {

    private PoiBaseLog() {
    }

    public static void log(String tag, String msg) {
        PoiLogger.info(tag, msg);
    }
}
