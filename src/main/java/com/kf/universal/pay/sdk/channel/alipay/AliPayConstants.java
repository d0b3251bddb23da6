/*
 * Android package name that AliPayChannel.isAppInstalled looks for.
 */
package com.kf.universal.pay.sdk.channel.alipay;

public class AliPayConstants {

    public static final String PACKAGE_NAME = "com.eg.android.AlipayGphone";

}
