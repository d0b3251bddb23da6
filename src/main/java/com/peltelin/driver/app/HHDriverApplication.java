package com.peltelin.driver.app;

import com.didi.sdk.business.api.AppInfo;

/**
 * The app under the name the shell's other modules (the language manager) call it by: the
 * running {@link DriverApplication}, and the app's information as its application context.
 */
public final class HHDriverApplication {

    private HHDriverApplication() {
    }

    public static DriverApplication getInstance() {
        return DriverApplication.getInstance();
    }

    /** The app's information (debuggable flag and the like). */
    public static AppInfo getApplicationContext() {
        return AppInfo.getInstance();
    }
}
