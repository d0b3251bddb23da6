package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 行程下各订单的状态
 */
public class NOrderStateResponse extends BaseNetResponse {

    @SerializedName("data")
    public OrderStateList mData;

    public static class OrderStateList {
        @SerializedName("orders")
        public List<OrderState> orders;
    }

    public static class OrderState {
        @SerializedName("oid")
        public String oid;

        /** 0：订单不合法，1：合法 */
        @SerializedName("is_legal")
        public int mIsLegal;

        @SerializedName("order_status")
        public int mOrderStatus;
    }
}
