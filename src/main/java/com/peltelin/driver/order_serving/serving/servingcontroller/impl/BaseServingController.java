package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.OrderServingConstants;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.statecontroller.BaseState;
import com.peltelin.driver.order_serving.serving.statecontroller.StateManager;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.GetPassengerState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.SendPassengerState;
import com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger.BaseWaitPassengerState;

/**
 * 服务流程控制：按当前订单的状态进入对应的状态（接乘客、等乘客、送乘客），
 * 底部栏确认后由当前状态处理，订单状态变化后切到下一个状态。
 */
public class BaseServingController {

    public static final String ACTION_ORDER_BOTTOM_CLICK = "action_order_bottom_click";
    public static final String PARAMS_OID = "params_oid";

    protected final FragmentActivity mContext;
    protected final StateManager stateManager;
    protected final Bundle servingBundle = new Bundle();
    /** 接驾阶段的位置上报助手（拼车行程在有未接到的乘客时开启） */
    protected final ServingAssistant assistantReceiver;

    private final BroadcastReceiver bottomClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseState state = stateManager.getCurrentState();
            if (state != null) {
                state.handleEvent(null);
            }
        }
    };

    /** 当前订单被取消或移出服务时关闭服务页 */
    private final BroadcastReceiver orderLeftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String oid = intent.getStringExtra(PARAMS_OID);
            if (oid == null) {
                oid = intent.getStringExtra(OrderServingConstants.orderChangeOidParam);
            }
            NOrderInfo current = OrderCache.getInstance().getCurrentOrder();
            if (current == null || (oid != null && oid.contains(current.mOrderId))) {
                Logger2.getLogger().info("BaseServingController", "order left serving: " + intent.getAction());
                finishActivity();
            }
        }
    };

    public BaseServingController(FragmentActivity context) {
        this.mContext = context;
        this.stateManager = new StateManager(context, this);
        this.assistantReceiver = new ServingAssistant(context);
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    /** 登记各订单状态对应的状态类 */
    public void initStates() {
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            finishActivity();
            return;
        }
        stateManager.registerState(NOrderInfo.STATUS_GET_PASSENGER, GetPassengerState.class);
        stateManager.registerState(NOrderInfo.STATUS_WAIT_PASSENGER, BaseWaitPassengerState.class);
        stateManager.registerState(NOrderInfo.STATUS_SEND_PASSENGER, SendPassengerState.class);
    }

    /** 开始服务：登记状态并进入当前订单所处的状态 */
    public void startServing(Intent intent) {
        initStates();
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }
        Logger2.getLogger().info("BaseServingController", "startServing " + order.getDescription());
        stateManager.switchState(order.stateCode(), null, servingBundle);
        // 子类（拼车）在自己的startServing里登记
        if (getClass() == BaseServingController.class) {
            registerReceivers();
        }
    }

    /** 当前订单的状态已变化：进入它现在所处的状态 */
    public void goNextState(Object data) {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }
        BaseState current = stateManager.getCurrentState();
        if (current != null && current.getStatus() == order.stateCode()) {
            return;
        }
        stateManager.switchState(order.stateCode(), data, servingBundle);
    }

    public void registerReceivers() {
        BroadcastUtil.registerReceiver(bottomClickReceiver, new IntentFilter(ACTION_ORDER_BOTTOM_CLICK));
        IntentFilter left = new IntentFilter();
        left.addAction("action_order_canceled_by_driver");
        left.addAction("action_order_cancel_by_passenger");
        left.addAction(OrderServingConstants.actionOrderStatusDelete);
        BroadcastUtil.registerReceiver(orderLeftReceiver, left);
    }

    public void unregisterReceivers() {
        BroadcastUtil.unregisterReceiver(bottomClickReceiver);
        BroadcastUtil.unregisterReceiver(orderLeftReceiver);
    }

    public void exitServing() {
        unregisterReceivers();
        stateManager.exit();
        if (assistantReceiver.isRunning()) {
            assistantReceiver.exit();
        }
    }

    public void finishActivity() {
        if (!mContext.isFinishing()) {
            mContext.finish();
        }
    }
}
