/*
 * Supplies screen width and density. Density is cached on first read. Width is cached only after
 * setWidthPixels stores a positive value, so until then every call reads and logs the live
 * metrics.
 */
package com.didi.unifylogin.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class LoginDisplayMetrics {
    public static final String TAG = "LoginDisplayMetrics";
    public static int cachedWidthPixels;
    public static float cachedDensity;
    public static int getWidthPixels(Context context) {
        // The measured width is returned but not stored, so the cache stays empty here.
        if (cachedWidthPixels <= 0) {
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            LoginLog.log(TAG + " getWidthPixels:"+metrics.widthPixels);
            return metrics.widthPixels;
        }
        return cachedWidthPixels;
    }
    public static float getDensity(Context context) {
        if (cachedDensity <= 0) {
            // Once positive, density is never read again for any context.
            cachedDensity = context.getResources().getDisplayMetrics().density;
        }
        return cachedDensity;
    }

    public static void setWidthPixels(int cachedWidthPixels) {
        LoginDisplayMetrics.cachedWidthPixels = cachedWidthPixels;
    }
}
