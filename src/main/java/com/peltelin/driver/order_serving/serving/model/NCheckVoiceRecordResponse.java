package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 行程结束后延长录音的订单列表
 */
public class NCheckVoiceRecordResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("order_list")
        public ArrayList<RecordData> orderList;

        public static class RecordData {
            @SerializedName("oid")
            public String orderId;

            @SerializedName("base_product_id")
            public int baseProductId;

            /** 延长录音时长（秒） */
            @SerializedName("voice_record_extension_time")
            public Long voiceRecordExtensionTime;
        }
    }
}
