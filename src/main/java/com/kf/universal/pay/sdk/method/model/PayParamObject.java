/*
 * Serializable holder of payment parameters: channel and merchant ids, the WeChat app id, sign-up
 * guide data and int flags for signing, password and payment limits.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * 支付参数
 */
public class PayParamObject implements Serializable {

    public int channelId;

    // 是否需要签约
    public int needSign;

    public SignGuideModel signData;

    // 微信AppID
    public String wxAppId;

    public String merchantId;

    // 是否需要密码
    public int needPwd;

    public int limitPay;
}
