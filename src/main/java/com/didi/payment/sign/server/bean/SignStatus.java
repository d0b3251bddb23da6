package com.didi.payment.sign.server.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The sign (auto-pay contract) state of each channel and the default one (withholdSignInfo). */
public class SignStatus extends BaseResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("sign_list")
        public List<ChannelSign> signList;
        @SerializedName("default_channel")
        public int defaultChannel;
    }

    public static class ChannelSign {
        public static final int STATUS_SIGNED = 1;

        @SerializedName("channel_id")
        public int channelId;
        @SerializedName("name")
        public String name;
        @SerializedName("sign_status")
        public int signStatus;
        @SerializedName("bind_type")
        public int bindType;

        public boolean isSigned() {
            return signStatus == STATUS_SIGNED;
        }
    }
}
