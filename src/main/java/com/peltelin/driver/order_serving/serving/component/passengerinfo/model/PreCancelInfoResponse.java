package com.peltelin.driver.order_serving.serving.component.passengerinfo.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 取消订单前的确认信息（dGetPreCancelInfo）：取消原因与取消后果
 */
public class PreCancelInfoResponse extends BaseNetResponse {

    @SerializedName("data")
    public CancelInfo data;

    public static class CancelInfo implements Serializable {
        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        /** 可选的取消原因 */
        @SerializedName("reason_list")
        public List<String> reasonList;

        /** 今日剩余可取消次数 */
        @SerializedName("rest_cancel_count")
        public int restCancelCount;

        @SerializedName("is_free")
        public int isFree;
    }
}
