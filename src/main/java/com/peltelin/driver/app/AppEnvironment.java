package com.peltelin.driver.app;

import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.DriverInfoService;

/** What the app shell's pages read about the build and the signed-in driver. */
public final class AppEnvironment {

    private AppEnvironment() {
    }

    /** Whether this is a debuggable build. */
    public static boolean isDebug() {
        return AppInfo.getInstance().isDebuggable();
    }

    /** The signed-in driver's phone number, "" when signed out. */
    public static String getPhone() {
        return DriverInfoService.getInstance().getPhone();
    }
}
