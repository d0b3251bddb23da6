/*
 * Sends the network requests for a trip before it starts: loading the trip detail, loading the
 * invite page detail, starting the trip, querying the route and changing the route plan. Each
 * method builds one POST request and sends it through the shared NetEngine instance with the
 * caller's callback. The request asks for callbacks on the main thread. Each method returns
 * whatever send returns, untyped. The invite request uses the invite host; all the others use the
 * travel host. The class keeps no fields, so its methods need no set-up and may be called in any
 * order.
 */
package com.didi.sdk.business.core.sfc.pre.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.sfc.pre.model.SFCBeginTravelResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCChangeRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCQueryRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCTravelDetailResponse
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecorderManager
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType

class SFCTravelBeforeDetailBiz {

    /**
     * Sends only the trip id and order id, with no location, so the result depends on the server
     * state alone and not on where the device is.
     */
    fun doGetTravelBeforeDetailInfo(travelId: String?, oid: String?, callback: NetRequestCallback<SFCTravelDetailResponse>?): Any? {
        val param = NetRequest.Builder()
                .setHost(ApiConfig.getInstance().getTravelHost())
                .setApi("dGetTravelDetail")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam("oid", oid)
                .build()

        return NetEngine.getInstance().send(param, callback)
    }

    /**
     * 根据行程id获取被邀请页信息
     */
    fun doGetInviteDetailInfo(travelId: String?, oid: String?, orderToken: String?, callback: NetRequestCallback<SFCTravelDetailResponse>?): Any? {

        // The orderToken argument goes out under the key recall_ticket. Latitude, longitude and
        // city id are read from ConfigCenter when the request is built, so they reflect the
        // location held at call time.
        val param = NetRequest.Builder()
                .setHost(ApiConfig.getInstance().getInviteHost())
                .setApi("dInviteDetail")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam("oid", oid)
                .addParam("recall_ticket", orderToken)
                .addParam("lat", ConfigCenter.getInstance().getLat())
                .addParam("lng", ConfigCenter.getInstance().getLng())
                .addParam("city_id", ConfigCenter.getInstance().getCityId())
                .build()

        return NetEngine.getInstance().send(param, callback)
    }

    /**
     * mic_status is read from the recorder on each call, giving 1 when the mic is enabled and 0
     * otherwise. confirmTravelFlag is passed through unchanged as confirm_travel.
     */
    fun doBeginTravel(travelId: String?, confirmTravelFlag: Int, callback: NetRequestCallback<SFCBeginTravelResponse>?): Any? {
        val param = NetRequest.Builder()
                .setHost(ApiConfig.getInstance().getTravelHost())
                .setApi("dBeginTravel")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam("mic_status", if (AudioRecorderManager.getInstance().isMicEnabled()) 1 else 0)
                .addParam("confirm_travel", confirmTravelFlag)
                .addParam("lat", ConfigCenter.getInstance().getLat())
                .addParam("lng", ConfigCenter.getInstance().getLng())
                .addParam("city_id", ConfigCenter.getInstance().getCityId())
                .build()

        return NetEngine.getInstance().send(param, callback)
    }

    /**
     * Sends the current latitude and longitude but, unlike the begin and invite requests, no city
     * id.
     */
    fun doQueryRoute(travelId: String?, callback: NetRequestCallback<SFCQueryRouteResponse>?): Any? {
        val param = NetRequest.Builder()
                .setHost(ApiConfig.getInstance().getTravelHost())
                .setApi("dQueryRoute")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam("lat", ConfigCenter.getInstance().getLat())
                .addParam("lng", ConfigCenter.getInstance().getLng())
                .build()

        return NetEngine.getInstance().send(param, callback)
    }

    /**
     * chType is sent unchanged as ch_type, and no location is attached.
     */
    fun doChangeRoute(travelId: String?, oid: String?, chType: String?, callback: NetRequestCallback<SFCChangeRouteResponse>?): Any? {
        val param = NetRequest.Builder()
                .setHost(ApiConfig.getInstance().getTravelHost())
                .setApi("dChangeRoutePlanning")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam("oid", oid)
                .addParam("ch_type", chType)
                .build()

        return NetEngine.getInstance().send(param, callback)
    }
}
