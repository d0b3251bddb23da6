package com.kf.universal.auth.api.verify.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 身份核验信息
 */
public class VerifyBean implements Serializable {

    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    /** The screen's title; the layout's own title stays when absent. */
    @SerializedName("title")
    public String title;
    /** The channel selected when the list opens (0: none). */
    @SerializedName("default_channel")
    public int defaultChannel;
    /** The channels a person can verify with. */
    @SerializedName("pay_methods")
    public List<ChannelBean> payMethods;

    public static class ChannelBean implements Serializable {
        @SerializedName("channel_id")
        public int channelID;
        @SerializedName("icon")
        public String icon;
        @SerializedName("channel_name")
        public String channelName;
    }
}
