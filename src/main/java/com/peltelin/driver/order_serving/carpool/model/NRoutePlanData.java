package com.peltelin.driver.order_serving.carpool.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 拼车行程的路线规划中的一站：依次服务的订单
 */
public class NRoutePlanData implements Serializable {

    @SerializedName("oid")
    public String oid;

    /** 该站要做的事：接乘客或送乘客 */
    @SerializedName("type")
    public int type;
}
