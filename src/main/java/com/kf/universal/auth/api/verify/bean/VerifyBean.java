package com.kf.universal.auth.api.verify.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 身份核验信息
 */
public class VerifyBean implements Serializable {

    public static class ChannelBean implements Serializable {
        @SerializedName("channel_id")
        public int channelID;
        @SerializedName("icon")
        public String icon;
        @SerializedName("channel_name")
        public String channelName;
    }
}
