/*
 * Builds and sends two requests through NetRequestManager: a query for an order's final detail and
 * a driver-ban request. The thread type is fixed at construction, defaulting to MAIN, and is set
 * on every request it builds. The final-detail query is sent right away on the calling thread and
 * returns whatever sendRequest returns. The ban request is handed to Schedulers and returns
 * nothing, so its result arrives only through the callback.
 */
package com.peltelin.driver.order_serving.tripend.api;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.business.api.UserStore;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.serving.model.DBanResponse;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;

/**
 * 订单完结页RpcService
 */
public final class TripEndBiz {

    /**
     * Set on each request's builder via setThreadType; the no-argument constructor picks
     * ThreadType.MAIN.
     */
    public final ThreadType threadType;

    public TripEndBiz() {
        this(ThreadType.MAIN);
    }

    public TripEndBiz(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * 查询订单最终状态
     */
    public Object requestFinalDetail(@NonNull final String oid, final String travelId, final boolean isFinal, final boolean forCancel, final NetRequestCallback<NTripDetailResponse> callback) {
        // Latitude, longitude and city id are read from CityManager at call time, so the query
        // carries the device's current location.
        com.didi.sdk.foundation.net.NetParam.Builder builder = new com.didi.sdk.foundation
                .net
                .NetParam
                .Builder()
                .setPath("dGetOrderFinalDetail/index")
                .setThreadType(this.threadType)
                .addParam("oid", oid)
                .addParam("travel_id", travelId)
                .addParam("lat", CityManager.getInstance().getLat())
                .addParam("lng", CityManager.getInstance().getLng())
                .addParam("city_id", CityManager.getInstance().getCityId());
        // is_final is sent as the string "1" or "0", while for_cancel below is sent as the int 1
        // or 0.
        if (isFinal) {
            builder.addParam("is_final", "1");
        } else {
            builder.addParam("is_final", "0");
        }
        if (forCancel) {
            builder.addParam("for_cancel", 1);
        } else {
            builder.addParam("for_cancel", 0);
        }
        return NetRequestManager.getInstance()
                .sendRequest(builder.build(), callback);
    }

    /**
     * 司机封号接口
     */
    public void requestBan(final String oid, final NetRequestCallback<DBanResponse> callback) {
        // Host lookup, base-URL resolution and request building all run inside the submitted
        // Runnable rather than on the caller's thread.
        Schedulers.submit(new Runnable() {
            @Override
            public void run() {
                final String baseUrl = NetRequestManager.resolveBaseUrl(AccountStore.getInstance().getHost());
                // Unlike the final-detail query, this request sets its own base URL resolved from
                // the account host, and sends the app id and the user ticket as the token, with
                // ban_channel fixed at 8.
                NetParam.Builder builder = new com.didi.sdk.foundation
                        .net
                        .NetParam
                        .Builder()
                        .setBaseUrl(baseUrl)
                        .setPath("/gulfstream/iapetos/service/dBan")
                        .setThreadType(TripEndBiz.this.threadType)
                        .addParam("oid", oid)
                        .addParam("ban_channel", 8)
                        .addParam("appid", AppInfo.getInstance().getAppId())
                        .addParam("token", UserStore.getInstance().getTicket());
                NetRequestManager.getInstance().sendRequest(builder.build(), callback);
            }
        });
    }
}
