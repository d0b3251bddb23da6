// Stand-in for the maker's util SDK (com.didi.sdk.util.ClickUtil): not served; drops a click that comes within 500 ms of the last accepted one.
package com.didi.sdk.util;

import android.os.SystemClock;

public final class ClickUtil {

    private static long sLastClick;

    private ClickUtil() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClick != 0 && now >= sLastClick && now - sLastClick < 500L) {
            return true;
        }
        sLastClick = now;
        return false;
    }
}
