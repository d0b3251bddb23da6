package com.kf.universal.open.callback;

/**
 * 支付页状态回调：支付信息展示、支付状态变化
 */
public interface PayViewCallBack {
    /**
     * 支付信息加载完成并展示
     */
    void onPayInfoShown();

    /**
     * 支付状态变化，payStatus 为服务端的支付状态
     */
    void onPayStatusChanged(int payStatus, String statusMsg);
}
