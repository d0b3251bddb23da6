package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The business services a page reaches in one call: the loading dialog ({@link LoadingManager})
 * and dialogs ({@link DialogService}). Other parts add the services their callers use.
 */
public final class ServiceProvider {

    private static final ServiceProvider INSTANCE = new ServiceProvider();

    private ServiceProvider() {
    }

    public static ServiceProvider getInstance() {
        return INSTANCE;
    }

    /** Shows the loading dialog over the current page. */
    /** The key-value storage service. */
    public static KVStorageService getStorageService() {
        return KVStorageService.getInstance();
    }

    public void showLoading() {
        LoadingManager.getInstance().showLoading(ActivityStackHelper.getInstance().getCurrentActivity());
    }

    public void hideLoading() {
        LoadingManager.getInstance().hideLoading();
    }

    /** Shows the dialog on activity and reports its button clicks to callback. */
    public Fragment showDialog(Activity activity, DialogServiceProvider.DialogInfo info,
                               DialogServiceProvider.ButtonClickCallback callback) {
        return DialogService.getInstance().showDialog(activity, info, callback);
    }
}
