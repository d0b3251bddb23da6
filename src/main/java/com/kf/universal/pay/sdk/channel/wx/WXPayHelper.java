package com.kf.universal.pay.sdk.channel.wx;

/**
 * The WeChat pay state the entry activity reads: the pending pay's app id and callback.
 */
public final class WXPayHelper {

    private WXPayHelper() {
    }

    public static WXPayCallbackSingleton getInstance() {
        return WXPayCallbackSingleton.getInstance();
    }
}
