package com.peltelin.driver.util;

import android.os.SystemClock;

import com.didi.sdk.business.api.AppLogger;

/**
 * The serving page's popups: remembers when the last one was dismissed, so the next one can be
 * spaced from it.
 */
public final class ServingUtil {

    private static volatile long lastDialogDismissedAt;

    private ServingUtil() {
    }

    /** A serving popup (ServingPopupDialogFragment) was closed. */
    public static void onDialogDismissed() {
        lastDialogDismissedAt = SystemClock.elapsedRealtime();
        AppLogger.getInstance().info("ServingUtil -> serving popup dismissed");
    }

    /** elapsedRealtime of the last dismissal; 0 before any. */
    public static long lastDialogDismissedAt() {
        return lastDialogDismissedAt;
    }
}
