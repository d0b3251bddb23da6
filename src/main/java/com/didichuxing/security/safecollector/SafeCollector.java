package com.didichuxing.security.safecollector;

import android.content.Context;

/** The device facts the security SDK collects for requests. */
public final class SafeCollector {

    private SafeCollector() {
    }

    /** The device id: the Android id of this device, null when it can't be read. */
    public static String getDeviceId(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    /** Whether the app is a debuggable build (its manifest's android:debuggable). */
    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags
                & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
