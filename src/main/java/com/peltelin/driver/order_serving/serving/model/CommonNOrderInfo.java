package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单公共信息：订单id、状态、行程与串单id
 */
public class CommonNOrderInfo implements Serializable {

    /** 去接乘客 */
    public static final int STATUS_GET_PASSENGER = 1;
    /** 等待乘客 */
    public static final int STATUS_WAIT_PASSENGER = 2;
    /** 送乘客（计费中） */
    public static final int STATUS_SEND_PASSENGER = 4;
    /** 结束计费 */
    public static final int STATUS_END_CHARGE = 5;
    /** 已支付完成 */
    public static final int STATUS_FINISHED = 6;
    /** 已取消 */
    public static final int STATUS_CANCELED = 7;

    @SerializedName("order_id")
    public String mOrderId;

    @SerializedName("order_status")
    public int mStatus;

    @SerializedName("travel_id")
    public String travelId;

    /** 串单（连单）的订单id */
    @SerializedName("serial_oid")
    public String serialOid;

    public String getOrderId() {
        return mOrderId;
    }

    public String getOid() {
        return mOrderId;
    }

    public int getOrderStatus() {
        return mStatus;
    }

    public int getStatus() {
        return mStatus;
    }

    public String travelId() {
        return travelId;
    }

    public String getTravelId() {
        return travelId;
    }

    /** 去接、等待、送乘客三个状态为进行中的订单 */
    public boolean isActive() {
        return mStatus == STATUS_GET_PASSENGER || mStatus == STATUS_WAIT_PASSENGER
                || mStatus == STATUS_SEND_PASSENGER;
    }

    /** 已到达上车点、等待乘客上车 */
    public boolean isArrivedStatus() {
        return mStatus == STATUS_WAIT_PASSENGER;
    }

    public boolean isInService() {
        return isActive();
    }

    /** 乘客已上车，行程计费中 */
    public boolean isInProgress() {
        return mStatus == STATUS_SEND_PASSENGER;
    }

    /** 结束计费、完成或取消 */
    public boolean isFinished() {
        return mStatus >= STATUS_END_CHARGE;
    }

    public boolean isSerialOrder() {
        return serialOid != null && !serialOid.isEmpty();
    }

    public boolean belongsToTravel(String travelId) {
        return travelId != null && travelId.equals(this.travelId);
    }
}
