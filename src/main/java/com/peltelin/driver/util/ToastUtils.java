package com.peltelin.driver.util;

/**
 * Short toasts of a text, through {@link ToastUtil}.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(String text) {
        ToastUtil.showToast(text);
    }
}
