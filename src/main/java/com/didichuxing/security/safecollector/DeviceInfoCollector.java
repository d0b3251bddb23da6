package com.didichuxing.security.safecollector;

import java.util.TimeZone;

/**
 * Device facts the security collector reports.
 */
public final class DeviceInfoCollector {

    private DeviceInfoCollector() {
    }

    /** The device's time zone id, e.g. "Asia/Shanghai". */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
