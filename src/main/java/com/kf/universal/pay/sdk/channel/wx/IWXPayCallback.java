/*
 * Receiver for WeChat results, where onPayResult is a default alias that simply forwards to
 * onResult.
 */
package com.kf.universal.pay.sdk.channel.wx;

/**
 * 微信回调接口
 */

public interface IWXPayCallback {

    /**
     * 微信支付结果回调
     *
     * @param result 支付结果
     */
    void onResult(WXPayResult result);

    default void onPayResult(WXPayResult result) {
        onResult(result);
    }

}
