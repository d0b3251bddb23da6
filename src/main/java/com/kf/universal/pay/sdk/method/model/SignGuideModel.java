package com.kf.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付时引导签约免密支付的信息
 */
public class SignGuideModel implements Serializable {
    @SerializedName("channel_id")
    public int channelId;

    public int getChannelId() {
        return channelId;
    }
}
