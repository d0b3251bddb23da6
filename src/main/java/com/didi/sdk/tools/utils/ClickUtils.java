package com.didi.sdk.tools.utils;

import android.os.SystemClock;

/** Filters clicks that come too fast after the previous one. */
public final class ClickUtils {

    public static final long FAST_CLICK_INTERVAL = 500L;
    private static long sLastClick;

    private ClickUtils() {
    }

    /** True when this click comes within intervalMillis of the last accepted one. */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClick != 0 && now >= sLastClick && now - sLastClick < intervalMillis) {
            return true;
        }
        sLastClick = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(FAST_CLICK_INTERVAL);
    }

    public static boolean isFastDoubleClick() {
        return isFastClick(FAST_CLICK_INTERVAL);
    }
}
