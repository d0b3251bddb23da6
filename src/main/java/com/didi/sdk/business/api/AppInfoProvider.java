package com.didi.sdk.business.api;

/** The host app's info, shared with {@link AppInfo}. */
public class AppInfoProvider extends AppInfo {

    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    protected AppInfoProvider() {
    }

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    public static AppInfoProvider get() {
        return INSTANCE;
    }
}
