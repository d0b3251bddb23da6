package com.didichuxing.carface;

/** Where the car-face SDK sends its requests: the host's default gateway, or a custom one when enabled. */
public final class CarfaceConfig {

    private static volatile boolean customUrlEnabled;
    private static volatile String customUrl;
    private static volatile String defaultUrl;

    private CarfaceConfig() {
    }

    public static boolean isCustomUrlEnabled() {
        return customUrlEnabled;
    }

    public static String getCustomUrl() {
        return customUrl;
    }

    public static String getDefaultUrl() {
        return defaultUrl;
    }

    /** A custom gateway (debugging); used only while enabled. */
    public static void setCustomUrl(boolean enabled, String url) {
        customUrlEnabled = enabled;
        customUrl = url;
    }

    public static void setDefaultUrl(String url) {
        defaultUrl = url;
    }
}
