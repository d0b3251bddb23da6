package com.didichuxing.security.safecollector;

import android.content.Context;

/** The app's package as the map vendor choice reads it, and the device model the poi switches read. */
public final class AppDeviceInfo {

    private AppDeviceInfo() {
    }

    public static String getPackageName(Context context) {
        return AppInfoUtil.getAppId(context);
    }

    public static String getModel() {
        return SystemUtils.getModel();
    }
}
