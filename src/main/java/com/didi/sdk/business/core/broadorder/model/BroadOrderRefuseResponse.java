package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BroadOrderRefuseResponse extends BaseNetResponse {

    @Expose
    public String oid;

    @SerializedName("data")
    public RefuseData data;

    public static final class RefuseData {
        /**
         * Number of orders the driver may still refuse, as reported by the server.
         */
        @SerializedName("can_refuse_order_num")
        public int leftRefuseCount;
        @SerializedName("tips")
        public String tips;
        @SerializedName("is_serial")
        public int is_serial;
        @SerializedName("willing_wait_subsidy")
        public String willing_wait_subsidy;
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String sub_title;
        @SerializedName("tts")
        public String tts;
    }
}
