package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 服务中订单操作（到达、开始计费、结束计费）的应答：操作后的订单状态
 */
public class NOrderActionResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("oid")
        public String oid;

        @SerializedName("order_status")
        public int orderStatus;
    }

    /** 操作成功且带回了订单状态 */
    public boolean hasNewStatus() {
        return errno == 0 && data != null && data.orderStatus > 0;
    }
}
