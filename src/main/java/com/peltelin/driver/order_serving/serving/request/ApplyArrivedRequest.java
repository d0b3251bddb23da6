package com.peltelin.driver.order_serving.serving.request;

import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;

/**
 * 拼车行程到达前的路线规划请求：取行程中各订单的服务顺序（QueryRoutePlanningResponse）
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
}
