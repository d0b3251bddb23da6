/*
 * Fetches an order's pre-cancel information from dGetPreCancelInfo/index, sending the order id
 * with the city and coordinates that CityManager holds when the request is built.
 * fetchPreCancelInfoAsync only passes the same static call to Schedulers.execute, while the static
 * form sends on whatever thread calls it. Both report through the given callback.
 */
package com.peltelin.driver.order_serving.api;

import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse;

/**
 * 获取订单的预取消信息
 */
public class GetOrderCancelInfo {

    public static void fetchPreCancelInfo(String oid, NetRequestCallback callback) {
        NetParam netParam = new NetParam.Builder()
                .setPath("dGetPreCancelInfo/index")
                .addParam("oid", oid)
                .addParam("lat", CityManager.getInstance().getLat())
                .addParam("lng", CityManager.getInstance().getLng())
                .addParam("city_id", CityManager.getInstance().getCityId())
                .build();
        NetRequestManager.getInstance().sendRequest(netParam, callback);
    }

    public void fetchPreCancelInfoAsync(final String oid, final NetRequestCallback<PreCancelInfoResponse> callback) {
        Schedulers.execute(() -> fetchPreCancelInfo(oid, callback));
    }
}
