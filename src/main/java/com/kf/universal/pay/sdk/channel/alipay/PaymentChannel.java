/*
 * Contract for a payment app channel: callers set a ResultCallback, may check isAppInstalled, then
 * start pay, sign or verify, and clear the callback afterwards.
 */
package com.kf.universal.pay.sdk.channel.alipay;

import android.app.Activity;
import android.content.Context;

public interface PaymentChannel {
    boolean isAppInstalled();

    void pay(Activity activity, String payString);

    void sign(Context context, String signUrl);

    void verify(Context context, String verifyUrl);

    void setCallback(ResultCallback callback);

    void clearCallback();
}
