/*
 * Builds POST requests for the recommend-passenger endpoints and sends them through the shared
 * NetEngine, with callbacks on the main thread. Two methods call "dRecommendCard" with the given
 * order id, need_content=1 and the latitude and longitude from ConfigCenter, and one of them also
 * sends a scene. The third calls "dRecommendUninterested" and takes its order id from OrderCache
 * instead of from the caller. Each method hands the result of NetEngine.send straight back.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.net

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.net.NetRequest
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

/**
 * Holds no state, so each call builds a new request and instances can be created per use.
 */
class RecommendPsgRequest {

    /** 推荐乘客 */
    fun recommendPassenger(orderId: String?, callback: NetRequestCallback<RecommendPsgResponse>?): Any? {
        // The location is read when the method is called, so each request carries the coordinates
        // current at that moment.
        val request = NetRequest.Builder()
            .setHost(ApiConfig.getInstance().getHost())
            .setApiName("dRecommendCard")
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("oid", orderId)
            .addParam("need_content", 1)
            .addParam("lat", ConfigCenter.getInstance().getLatitude())
            .addParam("lng", ConfigCenter.getInstance().getLongitude())
            .build()
        return NetEngine.getInstance().send(request, callback)
    }

    /** 服务中按场景请求推荐乘客卡片（轮询） */
    fun requestRecommend(orderId: String?, scene: String, callback: NetRequestCallback<RecommendPsgResponse>?): Any? {
        // This is the same request as recommendPassenger with a scene parameter added. Both
        // endpoints and all other params are shared, so changes to one builder usually belong in
        // both.
        val request = NetRequest.Builder()
            .setHost(ApiConfig.getInstance().getHost())
            .setApiName("dRecommendCard")
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("oid", orderId)
            .addParam("scene", scene)
            .addParam("need_content", 1)
            .addParam("lat", ConfigCenter.getInstance().getLatitude())
            .addParam("lng", ConfigCenter.getInstance().getLongitude())
            .build()
        return NetEngine.getInstance().send(request, callback)
    }

    /** 司机对推荐乘客不感兴趣 */
    fun reportUninterested(callback: NetRequestCallback<BaseNetResponse>?): Any? {
        // The order id is not a parameter here. It is read from OrderCache's current order at call
        // time, so it reflects whichever order is cached when the driver reports.
        val request = NetRequest.Builder()
            .setHost(ApiConfig.getInstance().getHost())
            .setApiName("dRecommendUninterested")
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("oid", OrderCache.getInstance().currentOrder?.mOrderId)
            .build()
        // The return value is passed through as Any? without interpretation.
        return NetEngine.getInstance().send(request, callback)
    }
}
