package com.peltelin.driver.order_serving.serving.statecontroller;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.OrderServingConstants;
import com.peltelin.driver.order_serving.serving.model.NOrderActionResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.impl.BaseServingController;
import com.peltelin.driver.util.StringUtils;

/**
 * 服务页的一个订单状态：进入、离开，并处理底部栏的确认事件
 */
public abstract class BaseState {

    protected FragmentActivity mContext;
    protected BaseServingController controller;
    private int status;

    final void attach(FragmentActivity context, BaseServingController controller, int status) {
        this.mContext = context;
        this.controller = controller;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void enter(Bundle data) {
        Logger2.getLogger().info("BaseState", getClass().getSimpleName() + " enter, status = " + status);
        // 页面（底部栏、乘客卡片）随进入的状态刷新，拼车换到另一单时也是
        NOrderInfo order = currentOrder();
        if (order != null) {
            notifyStatusChanged(order.mOrderId, order.mStatus);
        }
    }

    public void exit() {
    }

    /** 底部栏确认（滑动到底）时调用 */
    public abstract void handleEvent(Object data);

    protected NOrderInfo currentOrder() {
        return OrderCache.getInstance().getCurrentOrder();
    }

    /**
     * 操作应答带回新状态时：更新缓存中的订单状态，返回是否已更新（状态变化在进入下一个状态时通知）
     */
    protected boolean applyNewStatus(NOrderActionResponse response, String requestOid) {
        if (response == null || !response.hasNewStatus()) {
            return false;
        }
        String oid = response.data.oid != null ? response.data.oid : requestOid;
        OrderCache.getInstance().updateStatus(oid, response.data.orderStatus);
        return true;
    }

    protected void notifyStatusChanged(String oid, int orderStatus) {
        Intent intent = new Intent(OrderServingConstants.actionOrderStatusChanged);
        intent.putExtra(OrderServingConstants.orderChangeOidParam, oid);
        intent.putExtra(OrderServingConstants.orderChangeStatusParam, orderStatus);
        BroadcastUtil.sendBroadcast(intent);
    }

    protected void showError(String message) {
        if (!StringUtils.isEmpty(message)) {
            ToastHelper.getInstance().showToast(message);
        }
    }
}
