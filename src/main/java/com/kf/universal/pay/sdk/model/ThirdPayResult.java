package com.kf.universal.pay.sdk.model;

/**
 * 三方渠道支付结果
 */
public class ThirdPayResult {
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAIL = 2;
    public static final int PAY_CANCEL = 3;
}
