package com.peltelin.driver.order_serving.serving.request;

import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.order_serving.serving.model.ApplyArrivedResponse;

/**
 * 到达相关的请求：拼车行程到达前的路线规划（{@link #send}，取行程中各订单的服务顺序
 * QueryRoutePlanningResponse），以及到达上车点后的到达申请（{@link #execute}，应答
 * ApplyArrivedResponse 可带拦截弹窗）
 */
public class ApplyArrivedRequest {

    public Object send(String travelId, NetRequestCallback<?> callback) {
        NetParam netParam = new NetParam.Builder()
                .setPath("dQueryRoutePlanning/index")
                .addParam("travel_id", travelId)
                .addParam("lat", CityManager.getInstance().getLat())
                .addParam("lng", CityManager.getInstance().getLng())
                .addParam("city_id", CityManager.getInstance().getCityId())
                .build();
        return NetRequestManager.getInstance().sendRequest(netParam, callback);
    }

    /** 到达上车点后申请到达：应答中的拦截数据由 ArrivedInterceptUtil 弹窗展示 */
    public Object execute(String oid, NetRequestCallback<ApplyArrivedResponse> callback) {
        NetParam netParam = new NetParam.Builder()
                .setPath("dApplyArrived/index")
                .addParam("oid", oid)
                .addParam("lat", CityManager.getInstance().getLat())
                .addParam("lng", CityManager.getInstance().getLng())
                .build();
        return NetRequestManager.getInstance().sendRequest(netParam, callback);
    }
}
