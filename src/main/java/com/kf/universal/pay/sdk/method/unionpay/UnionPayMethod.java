package com.kf.universal.pay.sdk.method.unionpay;

import android.content.Context;

import com.kf.universal.pay.sdk.method.internal.PayConstant;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;
import com.unionpay.UPPayAssistEx;

/**
 * 银联支付：用预支付返回的交易流水号拉起银联；未安装银联时直接失败
 */
public class UnionPayMethod<T extends PrepayInfo> extends PayMethod {

    public UnionPayMethod(Context context) {
        super(context);
    }

    @Override
    public void pay(PrepayInfo payInfo) {
        String tn = payInfo == null ? null : payInfo.unionPayTn;
        int code = UPPayAssistEx.startPay(mContext, null, null, tn, "00");
        if (code != UPPayAssistEx.PLUGIN_VALID) {
            onThirdPayResult(ThirdPayResult.PAY_FAIL);
            if (mCallBack != null) {
                mCallBack.onFailure(code, "");
            }
        }
    }

    @Override
    public int getMethodId() {
        return PayConstant.PayMethodId.UNION_PAY;
    }
}
