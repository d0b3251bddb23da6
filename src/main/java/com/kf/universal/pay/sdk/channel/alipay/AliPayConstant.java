package com.kf.universal.pay.sdk.channel.alipay;

/**
 * 支付宝常量
 */

public class AliPayConstant {

    // 支付宝包名
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
}
