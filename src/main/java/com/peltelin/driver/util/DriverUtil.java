package com.peltelin.driver.util;

import android.app.Activity;

import com.didi.sdk.business.api.ActivityStackHelper;

/**
 * 页面刷新：服务中弹出卡片后重绘当前页面
 */
public final class DriverUtil {

    private DriverUtil() {
    }

    public static void refresh() {
        Activity activity = ActivityStackHelper.getInstance().getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.getWindow().getDecorView().requestLayout();
        }
    }
}
