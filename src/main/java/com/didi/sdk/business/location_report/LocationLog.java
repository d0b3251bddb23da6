package com.didi.sdk.business.location_report;

import com.didi.sdk.business.api.Logger2;

/** The location report's log lines, under the "loc-report" tag. */
public final class LocationLog {

    private static final String TAG = "loc-report";

    private LocationLog() {
    }

    public static void log(String prefix, String msg) {
        Logger2.getInstance().log(TAG, prefix + msg);
    }
}
