package com.didi.sdk.business.api;

/**
 * The business layer's handle on the application context: the one the app shell set at start
 * (com.peltelin.driver.app.AppContext).
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public android.content.Context getContext() {
        return com.peltelin.driver.app.AppContext.getContext();
    }
}
