/*
 * Builds and sends the POST request that fetches scene card data for one order. getSceneCard takes
 * the host from ApiHostProvider, names the API, adds the order id and the current city id as
 * parameters, and passes the reply to the caller's callback. SceneCardPresenter creates a new
 * instance for each fetch.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.net

import com.didi.sdk.business.api.ApiHostProvider
import com.didi.sdk.business.api.CityProvider
import com.didi.sdk.foundation.net.NetRequestBuilder
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestSender
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse

/**
 * 场景化卡片接口请求
 */
class SceneCardRequest {

    fun getSceneCard(orderId: String?, callback: NetRequestCallback<SceneCardResponse>): Any? {
        val request = NetRequestBuilder.create()
            .host(ApiHostProvider.getInstance().getHost())
            .apiName("dGetSceneCard")
            .requestType(NetRequestType.POST)
            .threadType(ThreadType.MAIN)
            .param("oid", orderId)
            .param("city_id", CityProvider.getInstance().getCityId())
            .build()
        // Returns whatever the sender returns; SceneCardPresenter ignores this value.
        return NetRequestSender.getInstance().send(request, callback)
    }
}
