package com.didi.sdk.tools.utils;

import android.content.Context;

/**
 * The system status bar.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Height of the status bar in pixels, 0 when the system defines none. */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
