package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;

import com.didi.sdk.business.api.LoadingManager;

/**
 * The serving pages' loading dialog (through {@link LoadingManager}).
 */
public final class ServingDialogUtil {

    private ServingDialogUtil() {
    }

    public static void showLoading(Activity activity) {
        LoadingManager.getInstance().showLoading(activity);
    }

    public static void hideLoading() {
        LoadingManager.getInstance().hideLoading();
    }
}
