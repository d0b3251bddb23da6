package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

/**
 * 订单最终详情（行程结束页）
 */
public class NTripDetailResponse extends BaseNetResponse {

    @SerializedName("data")
    public TripEndDetail data;
}
