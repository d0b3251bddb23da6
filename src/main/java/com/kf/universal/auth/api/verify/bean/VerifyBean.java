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
    /** The ways a person can verify with; the screen shows the last. */
    @SerializedName("pay_methods")
    public List<MethodBean> payMethods;

    public static class MethodBean implements Serializable {
        @SerializedName("title")
        public String title;
        /** The verify button's text. */
        @SerializedName("btn_msg")
        public String btnMsg;
        /** The description; its braced parts are highlighted. */
        @SerializedName("desc")
        public String desc;
        /** The channels of this way. */
        @SerializedName("pay_channel_list")
        public List<ChannelBean> payChannelList;
    }

    public static class ChannelBean implements Serializable {
        @SerializedName("channel_id")
        public int channelID;
        @SerializedName("icon")
        public String icon;
        @SerializedName("channel_name")
        public String channelName;
    }
}
