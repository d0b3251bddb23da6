package com.didi.sdk.business.api;

/**
 * The app-level logger; writes like Logger2 under the app's default tag.
 */
public class AppLogger extends Logger2 {

    private static final AppLogger INSTANCE = new AppLogger();

    protected AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public static AppLogger getLogger() {
        return INSTANCE;
    }
}
