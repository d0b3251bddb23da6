package com.kf.universal.open;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.ui.UniversalPayActivity;

/**
 * 支付 SDK 对外入口
 */
public class UniversalPayAPI {

    private static PayCallback sPayCallback;

    /**
     * 打开支付页；支付成功或离开支付页时回调 callback（一次）
     */
    public static void startPayActivity(FragmentActivity activity, UniversalPayParams params, PayCallback callback) {
        sPayCallback = callback;
        Intent intent = new Intent(activity, UniversalPayActivity.class);
        intent.putExtra(UniversalPayActivity.EXTRA_PAY_PARAMS, params);
        activity.startActivity(intent);
    }

    /**
     * 支付页取走回调，之后的支付页不再收到它
     */
    public static PayCallback takePayCallback() {
        PayCallback callback = sPayCallback;
        sPayCallback = null;
        return callback;
    }
}
