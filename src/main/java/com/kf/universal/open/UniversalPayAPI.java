package com.kf.universal.open;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.kf.universal.auth.feature.verify.view.UniversalVerifyView;
import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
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

    /**
     * 打开身份核验：核验面板盖在 activity 的内容上，加载渠道列表；结果经 callback 回来，面板随 activity 结束
     */
    public static UniversalVerifyView showVerifyView(Activity activity, VerifyParam param, VerifyCallback callback) {
        final UniversalVerifyView verifyView = new UniversalVerifyView(activity);
        verifyView.setVerifyParam(param);
        verifyView.setVerifyCallback(callback);
        verifyView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                verifyView.detachView();
                verifyView.removeOnAttachStateChangeListener(this);
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(verifyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        verifyView.attachView();
        return verifyView;
    }
}
