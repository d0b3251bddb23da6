/*
 * Receives the outcome of a PaymentChannel call; AliPayChannel invokes it on the main thread.
 */
package com.kf.universal.pay.sdk.channel.alipay;

public interface ResultCallback {

    void onResult(AliPayResult payResult);

}
