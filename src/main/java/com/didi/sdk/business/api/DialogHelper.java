package com.didi.sdk.business.api;

import android.app.Activity;

/** The loading dialog of a page, shown through {@link LoadingManager}. */
public class DialogHelper {

    private static final DialogHelper INSTANCE = new DialogHelper();

    protected DialogHelper() {
    }

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /** Shows a loading dialog over activity; null when none can be shown. */
    public DialogServiceProvider.Dialog showLoading(Activity activity, String msg, boolean cancelable) {
        final DialogServiceProvider.LoadingDialog loading =
                LoadingManager.getInstance().showLoading(activity, msg, cancelable);
        if (loading == null) {
            return null;
        }
        return new DialogServiceProvider.Dialog() {
            @Override
            public void dismiss() {
                if (loading.isShowing()) {
                    LoadingManager.getInstance().dismissLoading();
                }
            }

            @Override
            public boolean isShowing() {
                return loading.isShowing();
            }
        };
    }

    /** Dismisses the loading dialog shown over activity, if any. */
    public void dismissLoading(Activity activity) {
        LoadingManager.getInstance().dismissLoading();
    }
}
