package com.peltelin.driver.util;

import com.didi.sdk.business.api.ToastHelper;

/**
 * Toasts of the driver pages; empty texts are not shown.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(String text) {
        if (!StringUtils.isEmpty(text)) {
            ToastHelper.getInstance().showToast(text);
        }
    }

    /** A text of the app's resources. */
    public static void showToast(@androidx.annotation.StringRes int textRes) {
        showToast(com.peltelin.driver.app.AppContext.getContext().getString(textRes));
    }

    /** A server error message. */
    public static void showError(String text) {
        showToast(text);
    }
}
