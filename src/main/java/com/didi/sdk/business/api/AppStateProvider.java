package com.didi.sdk.business.api;

/** Whether the app is in the foreground, as the business parts ask it. */
public final class AppStateProvider {

    private static final AppStateProvider INSTANCE = new AppStateProvider();

    private AppStateProvider() {
    }

    public static AppStateProvider getInstance() {
        return INSTANCE;
    }

    /** No page of the app is started. */
    public boolean isInBackground() {
        return !ActivityStackHelper.getInstance().isAppForeground();
    }
}
