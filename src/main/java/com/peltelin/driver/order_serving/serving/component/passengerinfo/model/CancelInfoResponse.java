package com.peltelin.driver.order_serving.serving.component.passengerinfo.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 司机取消订单（dCancelOrder）的结果
 */
public class CancelInfoResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("oid")
        public String oid;

        /** 取消后的提示文案 */
        @SerializedName("msg")
        public String msg;

        @SerializedName("tts")
        public String tts;

        /** 今日剩余可取消次数 */
        @SerializedName("rest_cancel_count")
        public int restCancelCount;
    }
}
