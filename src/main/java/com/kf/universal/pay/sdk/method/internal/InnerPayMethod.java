/*
 * Completes a payment without any external SDK: pay ignores its argument and calls
 * mCallBack.onSuccess at once, on the caller's thread, if a callback is set.
 */
package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;

import com.kf.universal.pay.sdk.method.model.PrepayInfo;

/**
 * 站内支付方式，直接回调成功
 */
public class InnerPayMethod extends PayMethod {

    public InnerPayMethod(Context context) {
        super(context);
    }

    @Override
    public void pay(PrepayInfo payInfo) {
        if (mCallBack != null) {
            mCallBack.onSuccess();
        }
    }

    @Override
    public int getMethodId() {
        // Id 0 matches no PayConstant id; the factory creates this class for any id it does not
        // recognise.
        return 0;
    }

    @Override
    public <T> boolean isAvailable(T t) {
        return true;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public <T> boolean isSupported(T t) {
        return true;
    }
}
