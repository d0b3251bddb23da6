package com.peltelin.driver.app;

/** The app's build facts as the about page reads them. */
public final class DriverContext {

    private DriverContext() {
    }

    /** Whether this is a debuggable build. */
    public static boolean isDebug() {
        return AppEnvironment.isDebug();
    }
}
