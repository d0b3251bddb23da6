package com.didi.sdk.business.api;

/** The progress (loading) dialog of the current page. */
public final class ProgressManager {

    private static final ProgressManager INSTANCE = new ProgressManager();

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public void show() {
        LoadingManager.getInstance().showLoading(null);
    }

    public void dismiss() {
        LoadingManager.getInstance().dismissLoading();
    }
}
