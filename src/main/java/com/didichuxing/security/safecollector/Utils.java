package com.didichuxing.security.safecollector;

import android.os.Build;

/** Facts about the device for reports. */
public final class Utils {
    private Utils() {
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
