/*
 * Maps a numeric payment method id to a new PayMethod instance. Several ids share one class: the
 * three WeChat ids all create WeixinPayMethod, which is also given the id, and the three Alipay
 * ids all create AliPayMethod, which is not. Any other id falls to InnerPayMethod, which reports
 * success immediately.
 */
package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;

import com.kf.universal.pay.sdk.method.alipay.AliPayMethod;
import com.kf.universal.pay.sdk.method.balance.BalanceMethod;
import com.kf.universal.pay.sdk.method.finmonthpay.MonthPayMethod;
import com.kf.universal.pay.sdk.method.finpay.FinPayMethod;
import com.kf.universal.pay.sdk.method.unionpay.UnionPayMethod;
import com.kf.universal.pay.sdk.method.weixin.WeixinPayMethod;

public class PayMethodFactory {


    public static PayMethod getMethod(Context context, int mMethodId) {

        switch (mMethodId) {
            // For example, getMethod(ctx, 173) returns a WeixinPayMethod holding 173, while
            // getMethod(ctx, 999) returns an InnerPayMethod.
            case PayConstant.PayMethodId.WEIXIN_PAY_171:
            case PayConstant.PayMethodId.WEIXIN_PAY_173:
            case PayConstant.PayMethodId.WEIXIN_PAY:
                return new WeixinPayMethod<>(context, mMethodId);
            case PayConstant.PayMethodId.BALANCE_PAY:
                return new BalanceMethod(context);
            case PayConstant.PayMethodId.ALI_PAY:
            case PayConstant.PayMethodId.ALI_PAY_170:
            case PayConstant.PayMethodId.ALI_PAY_172:
                return new AliPayMethod<>(context);
            case PayConstant.PayMethodId.UNION_PAY:
                return new UnionPayMethod<>(context);
            case PayConstant.PayMethodId.FIN_PAY:
                return new FinPayMethod<>(context);
            case PayConstant.PayMethodId.MONTH_PAY:
                return new MonthPayMethod(context);
            default:
                return new InnerPayMethod(context);
        }
    }
}
