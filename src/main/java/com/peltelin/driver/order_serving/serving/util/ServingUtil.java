package com.peltelin.driver.order_serving.serving.util;

import android.content.Intent;
import android.text.TextUtils;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.OrderServingConstants;
import com.peltelin.driver.order_serving.api.CancelOrderBiz;
import com.peltelin.driver.order_serving.cancel.CancelModel;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.CancelInfoResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * 服务流程的开始与结束
 */
public final class ServingUtil {

    private static final String TAG = "ServingUtil -> ";

    private ServingUtil() {
    }

    /**
     * 开始服务：订单进入缓存并成为当前订单，记录恢复信息，通知订单状态变化
     */
    public static void startServing(NOrderInfo order) {
        OrderCache cache = OrderCache.getInstance();
        if (cache.isInvalidOrder(order)) {
            return;
        }
        Logger2.getLogger().info(TAG, "startServing " + order.getDescription());
        cache.updateOrder(order);
        cache.setCurrentOrder(order);
        OrderServingRecord.INSTANCE.setRecoverOrderId(order.mOrderId);
        if (ServingRecoverControlApollo.INSTANCE.getServingRecoverControl()) {
            ServingRecoverTimer.INSTANCE.startTimer();
        }
        Intent intent = new Intent(OrderServingConstants.actionOrderStatusChanged);
        intent.putExtra(OrderServingConstants.orderChangeOidParam, order.mOrderId);
        intent.putExtra(OrderServingConstants.orderChangeStatusParam, order.mStatus);
        BroadcastUtil.sendBroadcast(intent);
    }

    /** The type of the order the driver last set out to cancel (the serial card's cancel button). */
    public static volatile int cancelOrderType;

    public static void markCancel(int orderType) {
        cancelOrderType = orderType;
    }

    /**
     * 司机取消订单：服务端确认后订单离开服务（OrderCancelManager），再回调调用方
     *
     * @param cancelScene 取消场景，可为null
     * @param callback    可为null
     */
    public static void cancelOrder(final String orderId, String cancelScene,
                                   final NetRequestCallback<CancelInfoResponse> callback) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        new CancelOrderBiz().cancelOrderAsync(orderId, cancelScene, new NetRequestCallback<CancelInfoResponse>() {
            @Override
            public void onReceiveResponse(String tag, CancelInfoResponse response) {
                if (response != null && response.errno == 0) {
                    CancelModel cancelModel = new CancelModel();
                    cancelModel.orderId = orderId;
                    cancelModel.shouldHandle = true;
                    NOrderInfo order = OrderCache.getInstance().getOrder(orderId);
                    cancelModel.travelId = order == null ? null : order.travelId;
                    OrderCancelManager.getInstance().handleDriverCancelOrder(cancelModel);
                }
                if (callback != null) {
                    callback.onReceiveResponse(tag, response);
                }
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                Logger2.getLogger().info(TAG, "cancelOrder error " + (error == null ? null : error.errmsg));
                if (callback != null) {
                    callback.onReceiveError(tag, error);
                }
            }
        });
    }

    /** 最后离开服务的当前订单 */
    private static volatile NOrderInfo lastServingOrder;

    public static NOrderInfo getLastServingOrder() {
        return lastServingOrder;
    }

    /**
     * 订单离开服务：不再是当前订单，恢复记录随之清除
     */
    public static void stopServingForOrder(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        OrderCache cache = OrderCache.getInstance();
        NOrderInfo current = cache.getCurrentOrder();
        if (current != null && orderId.equals(current.mOrderId)) {
            lastServingOrder = current;
            cache.setCurrentOrder(null);
        }
        if (orderId.equals(OrderServingRecord.INSTANCE.getRecoverOrderId())) {
            ServingRecoverTimer.INSTANCE.clear();
        }
        Logger2.getLogger().info(TAG, "stopServingForOrder " + orderId);
    }
}
