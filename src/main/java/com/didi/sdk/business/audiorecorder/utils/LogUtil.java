package com.didi.sdk.business.audiorecorder.utils;

import android.text.TextUtils;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.serving.model.ServingOrder;

/**
 * Log output of the recording module, and the check of a serving order it records for.
 */
public final class LogUtil {

    private static final String TAG = "AudioRecord";

    private LogUtil() {
    }

    public static void log(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        Logger2.getLogger().info(TAG, sb.toString());
    }

    public static void log(String msg, Throwable t) {
        Logger2.getLogger().error(TAG, msg, t);
    }

    /** An order with an id can be recorded for. */
    public static boolean isValid(ServingOrder order) {
        return order != null && !TextUtils.isEmpty(order.getOrderId());
    }
}
