/*
 * Contract for a WeChat pay channel that is registered with an app ID, checks whether WeChat can
 * pay, sends pay requests built from a key-value map and reports outcomes through WXPayCallback.
 */
package com.kf.universal.pay.sdk.channel.wx;

import java.util.HashMap;

public interface WXPayManager {

    void register();

    boolean isRegistered();

    void unregister();

    boolean isWXAppInstalled();

    boolean isWXAppSupported();

    boolean isSupportPay();

    void initialize();

    void pay(HashMap<String, Object> params);

    void sendPay(HashMap<String, Object> params);

    void sendError(String module, int errCode, String errStr);

    void setAppId(String appId);

    void setCallback(WXPayCallback callback);

    void log(String content);

}
