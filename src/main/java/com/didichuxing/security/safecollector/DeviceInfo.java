package com.didichuxing.security.safecollector;

import android.content.Context;
import android.os.Build;

/** Facts about the device. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }
}
