package com.peltelin.driver.app;

import android.content.Context;

/**
 * The application context of the app shell, set once by {@link DriverApplication#onCreate()}.
 */
public final class AppContext {

    private static volatile Context context;

    private AppContext() {
    }

    static void init(Context app) {
        context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
    }

    public static Context getInstance() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }
}
