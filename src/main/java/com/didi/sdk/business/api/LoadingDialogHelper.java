package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * The loading dialog of a request, on the page set in {@link #activity} (else the top page), shown
 * through {@link LoadingManager}.
 */
public final class LoadingDialogHelper {

    private static final LoadingDialogHelper INSTANCE = new LoadingDialogHelper();

    /** The page the next loading dialog shows on; null for the top page. */
    private Activity activity;

    private LoadingDialogHelper() {
    }

    public static LoadingDialogHelper get() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void showLoading() {
        Activity page = activity != null && !activity.isFinishing() ? activity
                : ActivityStackManager.get().topActivity();
        LoadingManager.get().showLoading(page);
    }

    public void dismissLoading() {
        LoadingManager.get().dismissLoading();
    }
}
