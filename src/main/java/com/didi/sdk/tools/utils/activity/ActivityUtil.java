package com.didi.sdk.tools.utils.activity;

import android.content.Context;

/**
 * Activity state helpers (see {@link com.didi.sdk.tools.utils.ActivityUtil}).
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** No page of the app is in the foreground. */
    public static boolean isBackground(Context context) {
        return !com.didi.sdk.tools.utils.ActivityUtil.ForegroundChecker.isForeground(context);
    }
}
