package com.peltelin.driver.order_serving.charge;

/**
 * Real-time fee snapshot; every field is public and mutable.
 */
public class NOrderRealTimeFee {

    //订单id
    public String orderId;

    //计价时间戳
    public long timestamp;

    //金额
    public double amount;

    //金额单位
    public String unit;

    public String label; //计价标签

    public int feeType; //计价类型
}
