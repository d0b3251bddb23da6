/*
 * Minimum SDK and app versions as text, the app ID and the WeChat package name.
 */
package com.kf.universal.pay.sdk.channel.wx;

/**
 * 该类用于保存与微信支付相关的常量
 *
 */
public class WXConfig {

    public static final String MIN_PAY_SDK_VERSION = "5.0";
    public static final String MIN_WX_APP_VERSION = "6.2";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

}
