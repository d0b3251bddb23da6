package com.peltelin.driver.util;

import android.content.Context;

/**
 * System helpers of the app shell.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /** A system service through the application context; null when it can't be had. */
    public static Object getSystemService(Context context, String name) {
        return SystemServiceUtils.getSystemService(context, name);
    }
}
