/*
 * Int error codes for navigation locating: 0 means no error, and failures are negative.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * 导航定位出错
 */
public class NavigationLocateError {
    public static final int ERROR_NONE = 0;

    public static final int ERROR_UNKNOWN = -1;

    public static final int ERROR_SERVICE_UNAVAILABLE = -2;

    public static final int ERROR_PERMISSION_DENIED = -3;
}
