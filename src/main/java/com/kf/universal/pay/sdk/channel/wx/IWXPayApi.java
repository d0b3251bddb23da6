package com.kf.universal.pay.sdk.channel.wx;

import java.util.HashMap;

/** WeChat as a pay, sign and verify channel: register the app id first; results reach the callback. */
public interface IWXPayApi {

    void registerApp(String appId);

    void unregisterApp();

    boolean isApiSupported();

    boolean isInstalled();

    boolean isVerifySupported();

    boolean isHkPaySupported();

    void setCallback(IWXPayCallback callback);

    void clearCallback();

    void pay(HashMap<String, Object> payMap);

    void payHk(HashMap<String, Object> payMap);

    void verify();

    void sign(String signUrl);

    void verifyWithMiniApp(String userName, int miniprogramType, String path);
}
