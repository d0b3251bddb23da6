package com.peltelin.driver.app;

import android.app.Application;

/**
 * The running Application, for code that has no Context of its own.
 */
public final class AppHolder {

    private AppHolder() {
    }

    public static Application getApp() {
        return DriverApplication.getInstance();
    }

    public static Application getContext() {
        return getApp();
    }

    public static Application getAppContext() {
        return getApp();
    }
}
