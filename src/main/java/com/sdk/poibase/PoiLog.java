package com.sdk.poibase;

/** One log line of the POI pages, through the POI logger. */
public final class PoiLog {

    private PoiLog() {
    }

    public static void log(String tag, String msg) {
        PoiLogger.info(tag, msg);
    }
}
