package com.peltelin.driver.order_serving.modifydestination.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 司机答复乘客修改目的地（dUpdateDestReply）的结果
 */
public class ModifyDestinationReplyResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("oid")
        public String oid;

        @SerializedName("update_id")
        public String updateId;

        /** 1 接受，2 拒绝 */
        @SerializedName("accept_status")
        public int acceptStatus;

        @SerializedName("to_lat")
        public double toLat;

        @SerializedName("to_lng")
        public double toLng;

        @SerializedName("to_name")
        public String toAddress;

        @SerializedName("to_poi_id")
        public String toPoiId;

        @SerializedName("tts")
        public String tts;
    }
}
