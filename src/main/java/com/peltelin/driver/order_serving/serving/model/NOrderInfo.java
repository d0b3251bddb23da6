package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.api.IMServiceProvider;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.ordercache.IOrder;

import java.io.Serializable;
import java.util.List;

/**
 * 服务中订单的完整信息：起终点、乘客、标签、录音与本地计费数据
 */
public class NOrderInfo extends CommonNOrderInfo implements IOrder {

    /** 顺风车产品线 */
    public static final int PRODUCT_TAILWIND = 259;

    /**
     * 只在本地维护的数据（服务端下发的订单刷新时保留）
     */
    public static class LocalOrderData implements Serializable {
        /** 计费plusData */
        public String mPlusData;
    }

    /**
     * 行程结束页联系乘客按钮的控制信息
     */
    public static class TripEndContactBtnControlInfo extends IMServiceProvider.ContactBtnControlInfo {
    }

    /**
     * 途经点
     */
    public static class StopoverPoint implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
        @SerializedName("name")
        public String name;
        @SerializedName("status")
        public int status;
    }

    @SerializedName("base_product_id")
    public int baseProductId;

    @SerializedName("im_product_id")
    public int imProductId;

    @SerializedName("order_type")
    public int orderType;

    @SerializedName("passenger_id")
    public long passengerId;

    @SerializedName("passenger_name")
    public String passengerName;

    @SerializedName("passenger_phone")
    public String passengerPhone;

    @SerializedName("from_name")
    public String mFromAddr;

    @SerializedName("from_lat")
    public double mFromLat;

    @SerializedName("from_lng")
    public double mFromLng;

    @SerializedName("from_poi_id")
    public String mFromPoiId;

    @SerializedName("to_name")
    public String mToAddr;

    @SerializedName("to_lat")
    public double mToLat;

    @SerializedName("to_lng")
    public double mToLng;

    @SerializedName("to_poi_id")
    public String mToPoiId;

    @SerializedName("stopover_points")
    public List<StopoverPoint> stopoverPoints;

    @SerializedName("is_carpool")
    public int carpool;

    @SerializedName("price_type_text")
    public String priceTypeText;

    @SerializedName("order_category_icon")
    public String orderCategoryIcon;

    @SerializedName("tag_list")
    public List<TagInfo> tagInfoList;

    @SerializedName("late_control")
    public OrderLateControl lateControl;

    @SerializedName("record_info")
    public RecordInfo mRecordInfo;

    /** 结束计费延迟行为监测开关，1为开启 */
    @SerializedName("end_charge_delay_monitor")
    public int endChargeDelayMonitor;

    @SerializedName("confirm_play_txt")
    public String mConfirmPlayTxt;

    @SerializedName("im_control")
    public TripEndContactBtnControlInfo imControlInfo;

    /** 服务中的通用拦截（如刷脸），处理后清除 */
    @SerializedName("general_intercept_data")
    public InterceptModel generalInterceptData;

    /** 接驾阶段才可被弹窗拦截 */
    public boolean isInterceptable() {
        return mStatus == STATUS_GET_PASSENGER || mStatus == STATUS_WAIT_PASSENGER;
    }

    public LocalOrderData mLocalOrderData = new LocalOrderData();

    public int getOrderType() {
        return orderType;
    }

    public int getImProductId() {
        return imProductId;
    }

    public long getPassengerId() {
        return passengerId;
    }

    public boolean isCarpool() {
        return carpool == 1;
    }

    public boolean isTailwindTrip() {
        return baseProductId == PRODUCT_TAILWIND;
    }

    public boolean isTailwind() {
        return isTailwindTrip();
    }

    public boolean isRecordable() {
        return mRecordInfo != null && mRecordInfo.isRecordable();
    }

    public boolean isRecordDisabled() {
        return !isRecordable();
    }

    public boolean needEndChargeDelayMonitor() {
        return endChargeDelayMonitor == 1 && isInProgress();
    }

    /** 服务中订单的状态码，供状态机切换使用 */
    public int stateCode() {
        return mStatus;
    }

    /** 日志用的简短描述 */
    public String getDescription() {
        return "oid=" + mOrderId + ", status=" + mStatus + ", travelId=" + travelId
                + ", serialOid=" + serialOid;
    }
}
