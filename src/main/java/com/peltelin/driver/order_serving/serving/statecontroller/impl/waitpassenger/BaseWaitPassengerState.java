package com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.NOrderBeginChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.statecontroller.BaseState;
import com.peltelin.driver.other.recoverreport.RecoverReportManager;

/**
 * 等待乘客：乘客上车后确认开始计费
 */
public class BaseWaitPassengerState extends BaseState {

    @Override
    public void handleEvent(Object data) {
        final NOrderInfo order = currentOrder();
        if (order == null) {
            return;
        }
        final String oid = order.mOrderId;
        new RequestHttpBiz().requestBeginCharge(oid, new NetRequestCallback<NOrderBeginChargeResponse>() {
            @Override
            public void onReceiveResponse(String tag, NOrderBeginChargeResponse response) {
                handleChargeResponse(response, oid);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                showError(error == null ? null : error.errmsg);
            }
        });
    }

    /**
     * 开始计费的应答：成功则进入送乘客状态，否则提示服务端的信息
     */
    public void handleChargeResponse(NOrderBeginChargeResponse response, String requestOid) {
        if (applyNewStatus(response, requestOid)) {
            // the orders now in service are kept, so a killed app can report them on its next start
            RecoverReportManager.updateCacheByIntoCharge();
            controller.goNextState(null);
        } else if (response != null) {
            showError(response.errmsg);
        }
    }
}
