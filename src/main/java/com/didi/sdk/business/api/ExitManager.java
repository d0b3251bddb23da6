package com.didi.sdk.business.api;

/**
 * Leaves the app: every activity of the app is finished.
 */
public final class ExitManager {

    private static final ExitManager INSTANCE = new ExitManager();

    private ExitManager() {
    }

    public static ExitManager getInstance() {
        return INSTANCE;
    }

    public void exit() {
        AppLogger.getInstance().i("ExitManager", "exit app");
        ActivityStackHelper.getInstance().finishAll();
    }
}
