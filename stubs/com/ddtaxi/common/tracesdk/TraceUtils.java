// Stand-in for the location trace SDK's TraceUtils: the trace SDK is not served; device id and session of the trace.
package com.ddtaxi.common.tracesdk;

import android.content.Context;
import android.provider.Settings;

public final class TraceUtils {
    private static volatile String sessionId;

    private TraceUtils() {
    }

    /** The device's ANDROID_ID ("" when it has none). */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static void setSessionId(Context context, String id) {
        sessionId = id;
    }

    public static String getSessionId() {
        return sessionId;
    }
}
