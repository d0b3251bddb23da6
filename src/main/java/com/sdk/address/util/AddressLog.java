package com.sdk.address.util;

import com.sdk.poibase.PoiLogger;

/** Log lines of the address pages, through the POI logger. */
public final class AddressLog {

    private AddressLog() {
    }

    public static void log(String tag, String msg) {
        PoiLogger.info(tag, msg);
    }
}
