/*
 * Static wrapper that hands showing and dismissing the shared loading dialog to BaseViewUtil; both
 * methods are synchronized on the class, so a show and a dismiss never run at the same time.
 */
package com.didi.unifylogin.utils;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.base.view.BaseViewUtil;

/**
 * 全局加载框
 */
public class LoginProgressDialog {

    /** 打开 */
    public static synchronized void show(final FragmentActivity activity, final String msg, final boolean isCanceledOnTouchOutside) {
        BaseViewUtil.show(activity, msg, isCanceledOnTouchOutside);
    }

    /** 关闭 */
    public static synchronized void dismiss() {
        BaseViewUtil.dismiss();
    }
}
