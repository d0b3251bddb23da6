package com.kf.universal.open.callback;

/**
 * 支付结果回调：支付成功或用户离开支付页
 */
public interface CallBack {
    void onSuccess();

    void onCancel();
}
