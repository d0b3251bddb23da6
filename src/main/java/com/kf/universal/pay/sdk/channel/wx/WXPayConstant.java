package com.kf.universal.pay.sdk.channel.wx;

/**
 * 微信支付常量
 */

public class WXPayConstant {

    // 微信AppId
    public static final String wxAppId = "YOUR_WX_APP_ID";

    // SDK版本
    public static final String sdkVersion = "5.0";

    // 微信包名
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    // 微信版本
    public static final String WX_VERSION = "6.2";
}
