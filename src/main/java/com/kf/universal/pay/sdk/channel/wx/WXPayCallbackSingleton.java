/*
 * Process-wide holder, obtained through SingletonHolder, that carries the WeChat result callback
 * and the registered app id. WXPayImpl writes both fields and reads the callback here, so any
 * other code reading the instance sees the same values. clearInstance removes the instance from
 * SingletonHolder.
 */
package com.kf.universal.pay.sdk.channel.wx;

import com.kf.universal.base.singleton.SingletonHolder;

/**
 * 微信支付结果回调单例
 */

public class WXPayCallbackSingleton {

    private WXPayCallbackSingleton() {
    }

    public static WXPayCallbackSingleton getInstance() {
        return SingletonHolder.getInstance(WXPayCallbackSingleton.class);
    }

    public static void clearInstance() {
        SingletonHolder.removeInstance(WXPayCallbackSingleton.class);
    }

    public IWXPayCallback callback;

    public String appId;

    public void setCallback(IWXPayCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the same field as getCallback.
     */
    public IWXPayCallback getPayCallback() {
        return getCallback();
    }

    public IWXPayCallback getCallback() {
        return callback;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
