package com.didichuxing.security.safecollector;

import android.os.Build;

/** Facts about the system. */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
