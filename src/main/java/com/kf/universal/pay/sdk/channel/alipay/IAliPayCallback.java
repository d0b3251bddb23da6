package com.kf.universal.pay.sdk.channel.alipay;

/**
 * 支付宝回调接口
 */

public interface IAliPayCallback {

    /**
     * 支付结果回调
     *
     * @param result 支付结果
     */
    void onResult(AliPayResult result);

}
