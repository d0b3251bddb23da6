package com.peltelin.driver.order_serving.carpool.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 拼车行程的路线规划：按服务顺序排列的订单
 */
public class QueryRoutePlanningResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("list")
        public List<NRoutePlanData> list;
    }
}
