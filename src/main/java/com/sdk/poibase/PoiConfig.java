/*
 * Holds SDK-wide constants (version strings, a default map type and three vendor codes) plus a
 * runtime debug flag that setDebugEnabled changes independently of the compile-time debug
 * constant.
 */
package com.sdk.poibase;

/**
 * The common configurations of sdk.
 */

public class PoiConfig {

    public static final boolean debug = false;

    public static final String defaultMapType = "map_default";

    public static final String sdkVersion = "1.0.2";

    public static final String previousSdkVersion = "1.0.1";

    public class Vendor {

        public static final int vendorOne = 310;

        public static final int vendorTwo = 362;

        public static final int vendorThree = 666;
    }

    private static boolean debugEnabled = false;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
