package com.sdk.address.util;

import android.content.Context;
import android.util.Log;

public final class DimenUtil {

    private DimenUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
