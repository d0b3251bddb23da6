package com.peltelin.driver.util;

import android.content.Context;

/**
 * Looks system services up through the application context, so a service never holds an
 * activity; any failure of the lookup gives null.
 */
public final class SystemServiceUtils {

    private SystemServiceUtils() {
    }

    public static Object getSystemService(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        try {
            Context app = context.getApplicationContext();
            return (app != null ? app : context).getSystemService(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
