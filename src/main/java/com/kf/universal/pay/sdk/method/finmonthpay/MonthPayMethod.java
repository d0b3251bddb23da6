package com.kf.universal.pay.sdk.method.finmonthpay;

import android.content.Context;

import com.kf.universal.pay.sdk.method.finpay.FinPayMethod;
import com.kf.universal.pay.sdk.method.internal.PayConstant;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

/**
 * 月付：经 FinPay 收银台支付
 */
public class MonthPayMethod extends FinPayMethod<PrepayInfo> {

    public MonthPayMethod(Context context) {
        super(context);
    }

    @Override
    public int getMethodId() {
        return PayConstant.PayMethodId.MONTH_PAY;
    }
}
