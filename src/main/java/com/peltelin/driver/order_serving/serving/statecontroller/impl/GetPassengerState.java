package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.NOrderActionResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.statecontroller.BaseState;
import com.peltelin.driver.order_serving.serving.util.ArrivedInterceptUtil;

/**
 * 去接乘客：确认后上报到达上车点，到达后申请到达（可能带回拦截弹窗）
 */
public class GetPassengerState extends BaseState {

    @Override
    public void handleEvent(Object data) {
        final NOrderInfo order = currentOrder();
        if (order == null) {
            return;
        }
        final String oid = order.mOrderId;
        new RequestHttpBiz().requestArrived(oid, new NetRequestCallback<NOrderActionResponse>() {
            @Override
            public void onReceiveResponse(String tag, NOrderActionResponse response) {
                if (applyNewStatus(response, oid)) {
                    controller.goNextState(null);
                    // 已到达：申请到达，服务端可下发拦截弹窗
                    ArrivedInterceptUtil.applyArrivedAppoint();
                } else if (response != null) {
                    showError(response.errmsg);
                }
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                showError(error == null ? null : error.errmsg);
            }
        });
    }
}
