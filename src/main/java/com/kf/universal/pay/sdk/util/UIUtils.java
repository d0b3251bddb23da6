package com.kf.universal.pay.sdk.util;

import android.content.Context;

/** Screen sizes for the pay views. */
public final class UIUtils {

    private UIUtils() {
    }

    /** The display's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Dp to whole pixels, rounded to the nearest. */
    public static int dip2pxInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
