package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付时引导签约免密支付的信息
 */
public class SignGuideModel implements Serializable {
    @SerializedName("channel_id")
    public int channelId;

    @SerializedName("title")
    public String title;

    @SerializedName("subtitle")
    public String subtitle;

    /** The tip bubble over the sign button. */
    @SerializedName("bubble_text")
    public String bubbleText;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("button_text")
    public String buttonText;

    /** The channel to sign with: 134 Alipay, 194 WeChat. */
    @SerializedName("pay_channel")
    public int payChannel;

    @SerializedName("logo_url")
    public String logoUrl;

    @SerializedName("direct_pay_button_text")
    public String directPayButtonText;

    /** 1: signing now comes with an allowance. */
    @SerializedName("is_allowance")
    public int isAllowance;

    public int getChannelId() {
        return channelId;
    }
}
