/*
 * Wraps one trip-end page: its travel id, the page's main order id and the parsed TripEndDetail,
 * with accessors that tolerate a missing detail. Reads return null, -1 or an empty control detail
 * until setDetail supplies data. Order matching combines the main orderId with the orders from
 * TripEndDetail.getAllOrders.
 */
package com.peltelin.driver.order_serving.tripend.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.order_serving.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelControlDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;
import com.peltelin.driver.util.StringUtils;

import java.util.List;

import collection.CollectionUtils;

public class TripEndInfo {

    public String travelId;

    /**
     * 主订单id
     */
    public String orderId;

    public TripEndDetail detail;

    /**
     * Gives the detail's order_status only when detail exists and has a non-empty order id.
     * Otherwise it gives -1, so a missing detail and a detail without an oid look the same.
     */
    public int getOrderStatus() {
        return (null != detail && detail.hasOrderId()) ? detail.status : -1;
    }

    public void setOrderId(@NonNull String orderId) {
        this.orderId = orderId;
    }

    public SoterDetail.Face getFace() {
        if (null != detail && null != detail.soterDetail) {
            return detail.soterDetail.face;
        }
        return null;
    }

    /**
     * Never null. When detail or its control detail is absent, every call creates a new empty
     * instance, so changes made to that fallback are not kept.
     */
    @NonNull
    public TripEndCancelControlDetail getControlDetail() {
        return hasDetail() && null != detail.controlDetail ? detail.controlDetail : new TripEndCancelControlDetail();
    }

    public SoterDetail.Voice getVoice() {
        if (null != detail && null != detail.soterDetail) {
            return detail.soterDetail.voice;
        }
        return null;
    }

    @Nullable
    public String getPageTitle() {
        return hasDetail() ? detail.pageTitle : null;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public final boolean hasDetail() {
        return null != detail;
    }

    public void setDetail(TripEndDetail detail) {
        this.detail = detail;
    }

    public String getOrderId() {
        return orderId;
    }

    public TripEndDetail getDetail() {
        return detail;
    }

    /**
     * Looks for an oid equal to orderId in the detail's own order plus orderList. A null or empty
     * orderId, no detail or no orders gives false.
     */
    public boolean containsOrder(String orderId) {
        if (null != detail && !CollectionUtils.isEmpty(detail.getAllOrders()) && !StringUtils.isEmpty(orderId)) {
            List<TripEndOrderInfo> list = detail.getAllOrders();
            for (TripEndOrderInfo info: list) {
                if (orderId.equals(info.oid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 该订单是本页的主订单或在本页的订单中 */
    public boolean isSameOrder(String orderId) {
        // For example, with orderId "A", detail oid "B" and orderList holding "C": "A", "B" and
        // "C" match, while "D" and "" do not.
        return !StringUtils.isEmpty(orderId) && (orderId.equals(this.orderId) || containsOrder(orderId));
    }

    public String getTravelId() {
        return travelId;
    }


    /**
     * True only when detail, its soterDetail and the face entry are all non-null, which is when
     * getFace returns a face.
     */
    public boolean hasFace() {
        return detail != null && detail.soterDetail != null && detail.soterDetail.face != null;
    }
}
