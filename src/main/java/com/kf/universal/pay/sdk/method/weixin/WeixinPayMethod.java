package com.kf.universal.pay.sdk.method.weixin;

import android.content.Context;

import com.kf.universal.pay.sdk.channel.wx.IWXPayCallback;
import com.kf.universal.pay.sdk.channel.wx.WXPayImpl;
import com.kf.universal.pay.sdk.channel.wx.WXPayResult;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

/**
 * 微信支付：用预支付返回的微信参数拉起微信
 */
public class WeixinPayMethod<T extends PrepayInfo> extends PayMethod {

    private final int mMethodId;
    private final WXPayImpl mWXPay;

    public WeixinPayMethod(Context context, int methodId) {
        super(context);
        mMethodId = methodId;
        mWXPay = new WXPayImpl(context);
    }

    @Override
    public void pay(PrepayInfo payInfo) {
        if (payInfo == null || payInfo.wxPayParams == null) {
            if (mCallBack != null) {
                mCallBack.onFailure(WXPayResult.CODE_UNKNOWN, "");
            }
            return;
        }
        mWXPay.registerApp(String.valueOf(payInfo.wxPayParams.get("appid")));
        mWXPay.setCallback(new IWXPayCallback() {
            @Override
            public void onResult(WXPayResult result) {
                mWXPay.clearCallback();
                if (result.errCode == WXPayResult.ERR_OK) {
                    onThirdPayResult(ThirdPayResult.PAY_SUCCESS);
                    if (mCallBack != null) {
                        mCallBack.onPayFinish();
                    }
                } else {
                    onThirdPayResult(result.errCode == WXPayResult.ERR_USER_CANCEL ? ThirdPayResult.PAY_CANCEL : ThirdPayResult.PAY_FAIL);
                    if (mCallBack != null) {
                        mCallBack.onFailure(result.errCode, result.message);
                    }
                }
            }
        });
        mWXPay.pay(payInfo.wxPayParams);
    }

    @Override
    public int getMethodId() {
        return mMethodId;
    }
}
