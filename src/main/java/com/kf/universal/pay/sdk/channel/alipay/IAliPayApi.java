package com.kf.universal.pay.sdk.channel.alipay;

import android.app.Activity;
import android.content.Context;

/** Alipay as a pay and sign channel: one callback at a time gets the outcome. */
public interface IAliPayApi {

    void setCallback(IAliPayCallback callback);

    void clearCallback();

    boolean isAppInstalled();

    default boolean isInstalled() {
        return isAppInstalled();
    }

    void pay2(Activity activity, String payString);

    void sign(Context context, String signUrl);

    void verify(Context context, String verifyUrl);
}
