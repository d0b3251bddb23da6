package com.peltelin.driver.util;

import androidx.annotation.StringRes;

/**
 * Short toasts by string resource, through {@link ToastUtil}.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(@StringRes int textRes) {
        ToastUtil.showToast(textRes);
    }
}
