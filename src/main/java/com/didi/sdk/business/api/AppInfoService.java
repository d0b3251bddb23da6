package com.didi.sdk.business.api;

/** The host app's info, shared with {@link AppInfo}. */
public class AppInfoService extends AppInfo {

    private static final AppInfoService INSTANCE = new AppInfoService();

    protected AppInfoService() {
    }

    public static AppInfoService getInstance() {
        return INSTANCE;
    }

    public static AppInfoService get() {
        return INSTANCE;
    }
}
