package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * Shows the loading dialog over the page in front, for callers that hold no context.
 */
public class LoadingHelper {

    private static final LoadingHelper INSTANCE = new LoadingHelper();

    public static LoadingHelper getInstance() {
        return INSTANCE;
    }

    public void showLoading() {
        Activity activity = ActivityRouter.getInstance().currentActivity();
        if (activity != null && !activity.isFinishing()) {
            LoadingManager.getInstance().showLoading(activity);
        }
    }

    public void hideLoading() {
        LoadingManager.getInstance().hideLoading();
    }

    /** Takes the loading dialog away (as {@link #hideLoading}). */
    public void dismissLoading() {
        hideLoading();
    }
}
