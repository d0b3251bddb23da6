package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 预支付返回：拉起渠道需要的参数
 */
public class PrepayInfo implements Serializable {
    @SerializedName("channel_id")
    public int channelId;
    @SerializedName("wxpay")
    public HashMap<String, Object> wxPayParams;
    @SerializedName("alipay")
    public AliPayModel aliPayModel;
    @SerializedName("union_tn")
    public String unionPayTn;
    @SerializedName("ddpay")
    public DidipayModel ddpayModel;
}
