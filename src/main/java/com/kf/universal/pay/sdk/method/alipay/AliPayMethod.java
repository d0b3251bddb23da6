package com.kf.universal.pay.sdk.method.alipay;

import android.app.Activity;
import android.content.Context;

import com.kf.universal.pay.sdk.channel.alipay.AliPayImpl;
import com.kf.universal.pay.sdk.channel.alipay.AliPayResult;
import com.kf.universal.pay.sdk.channel.alipay.IAliPayCallback;
import com.kf.universal.pay.sdk.method.internal.PayConstant;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

/**
 * 支付宝支付：用预支付返回的订单串拉起支付宝收银台
 */
public class AliPayMethod<T extends PrepayInfo> extends PayMethod {

    private final AliPayImpl mAliPay;

    public AliPayMethod(Context context) {
        super(context);
        mAliPay = new AliPayImpl(context);
    }

    @Override
    public void pay(PrepayInfo payInfo) {
        String payString = payInfo == null || payInfo.aliPayModel == null ? null : payInfo.aliPayModel.payString;
        mAliPay.setCallback(new IAliPayCallback() {
            @Override
            public void onResult(AliPayResult result) {
                mAliPay.clearCallback();
                if (result.resultCode == AliPayResult.CODE_SUCCESS) {
                    onThirdPayResult(ThirdPayResult.PAY_SUCCESS);
                    if (mCallBack != null) {
                        mCallBack.onPayFinish();
                    }
                } else {
                    onThirdPayResult(result.resultCode == AliPayResult.CODE_CANCELLED ? ThirdPayResult.PAY_CANCEL : ThirdPayResult.PAY_FAIL);
                    if (mCallBack != null) {
                        mCallBack.onFailure(result.resultCode, result.resultMessage);
                    }
                }
            }
        });
        mAliPay.pay2(mContext instanceof Activity ? (Activity) mContext : null, payString);
    }

    @Override
    public int getMethodId() {
        return PayConstant.PayMethodId.ALI_PAY;
    }
}
