/*
 * Requests trip information for an order and its travel id from dOrderTripInfo/index, taking city
 * and location from CityManager when the request is built. A static method sends the request, and
 * an instance method defers that same call to a scheduler.
 */
package com.peltelin.driver.order_serving.api;

import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/**
 * 获取行程信息
 */
public class TripInfoBiz {
    /**
     * 获取trip信息的接口
     *
     * @param oid      订单id
     * @param travelId 串单id
     * @param callback 回调
     */
    public static void fetchTripInfo(String oid, String travelId, NetRequestCallback callback) {
        // No param here is optional: travel_id is added with whatever value the caller passes, and
        // the built NetParam goes straight to the request manager together with the callback.
        NetRequestManager.getInstance().sendRequest(new NetParam.Builder()
                .setPath("dOrderTripInfo/index")
                .addParam("oid", oid)
                .addParam("travel_id", travelId)
                .addParam("city_id", CityManager.getInstance().getCityId())
                .addParam("lat", CityManager.getInstance().getLat())
                .addParam("lng", CityManager.getInstance().getLng())
                .build(), callback);
    }

    /**
     * 获取trip信息的接口，异步执行。
     *
     * @param oid      订单id
     * @param travelId 串单id
     * @param callback 回调
     */
    public void fetchTripInfoAsync(final String oid, final String travelId, final NetRequestCallback<NTripInfoResponse> callback) {
        // Defers the same static request to Schedulers.execute; the result arrives only through
        // the callback, typed here as NTripInfoResponse.
        Schedulers.execute(() -> fetchTripInfo(oid, travelId, callback));
    }

}
