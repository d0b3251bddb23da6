package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.OrderServingConstants;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.NOrderActionResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.statecontroller.BaseState;
import com.peltelin.driver.order_serving.tripend.Scene;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

/**
 * 送乘客：到达目的地后确认结束计费，订单离开服务并打开行程结束页
 */
public class SendPassengerState extends BaseState {

    @Override
    public void handleEvent(Object data) {
        final NOrderInfo order = currentOrder();
        if (order == null) {
            return;
        }
        final String oid = order.mOrderId;
        final String travelId = order.travelId;
        new RequestHttpBiz().requestEndCharge(oid, new NetRequestCallback<NOrderActionResponse>() {
            @Override
            public void onReceiveResponse(String tag, NOrderActionResponse response) {
                if (!applyNewStatus(response, oid)) {
                    if (response != null) {
                        showError(response.errmsg);
                    }
                    return;
                }
                BroadcastUtil.INSTANCE.sendAction(OrderServingConstants.actionEndChargeSuccess);
                OrderServingClient.removeOrder(oid, true);
                TripEndActivity.start(mContext, Scene.SCENE_END, oid, travelId);
                controller.finishActivity();
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                showError(error == null ? null : error.errmsg);
            }
        });
    }
}
