package com.peltelin.driver.order_serving.modifydeparture.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 乘客修改上车点后的新上车点（dUpdateDeparture）
 */
public class ModifyDepartureResultModel extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    /** 乘客确认后的新上车点 */
    public Data getDepartureInfo() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("oid")
        public String orderId;

        @SerializedName("from_lat")
        public String fromLat;

        @SerializedName("from_lng")
        public String fromLng;

        @SerializedName("from_name")
        public String fromAddr;

        @SerializedName("from_poi_id")
        public String fromPoiId;

        @SerializedName("tts")
        public String tts;

        public String getOid() {
            return orderId;
        }

        public String getAddress() {
            return fromAddr;
        }
    }
}
