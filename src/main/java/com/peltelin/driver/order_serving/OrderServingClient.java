package com.peltelin.driver.order_serving;

import android.content.Intent;

import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

/**
 * 订单服务模块对外的入口：查询与更新服务中的订单
 */
public final class OrderServingClient {

    private OrderServingClient() {
    }

    /**
     * 缓存中的订单，取不到时返回null
     */
    public static NOrderInfo getOrderInfo(String orderId) {
        return OrderCache.getInstance().getOrder(orderId);
    }

    /**
     * 当前服务中的订单；订单离开服务后，仍是最后服务的那一单（服务页收尾时的广播还要读它）
     *
     * @throws IllegalStateException 从未有服务中的订单时
     */
    public static NOrderInfo getCurrentServingOrder() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            order = ServingUtil.getLastServingOrder();
        }
        if (order == null) {
            throw new IllegalStateException("no order in service");
        }
        return order;
    }

    public static void updateOrderStatus(String orderId, int status) {
        OrderCache.getInstance().updateStatus(orderId, status);
    }

    /**
     * @param isFinishedDel 订单正常结束后的删除（不重置录音缓存）
     */
    public static void removeOrder(String orderId, boolean isFinishedDel) {
        OrderCache.getInstance().removeOrder(orderId, isFinishedDel);
    }

    /**
     * 强制结束订单的服务流程：订单移出缓存并通知服务页面
     */
    public static void endServing(String orderId, String reason) {
        OrderCache.getInstance().removeOrder(orderId, true);
        Intent intent = new Intent(OrderServingConstants.actionOrderStatusDelete);
        intent.putExtra(OrderServingConstants.orderChangeOidParam, orderId);
        intent.putExtra("reason", reason);
        BroadcastUtil.sendBroadcast(intent);
    }
}
