package com.peltelin.driver.app;

import com.didi.sdk.business.api.AppInfo;

/**
 * Which brand this build of the app is: the KF style or the default (HH) style.
 */
public final class AppFlavor {

    private AppFlavor() {
    }

    public static boolean isKfStyle() {
        return AppInfo.getInstance().isKfVersion();
    }
}
