package com.peltelin.driver.order_serving.serving.component.scenecard.net

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse

/**
 * 场景化卡片接口请求
 */
class SceneCardRequest {

    fun getSceneCard(orderId: String?, callback: NetRequestCallback<SceneCardResponse>): Any? {
        // Posts the operation "dGetSceneCard" with the order id and the current city id, and asks
        // for callbacks on the main thread, so the presenter may touch the view directly.
        val request = NetRequest.Builder()
            .setHost(ApiConfig.getInstance().getHost())
            .setApiName("dGetSceneCard")
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("oid", orderId)
            .addParam("city_id", ConfigCenter.getInstance().getCityId())
            .build()
        // Returns whatever the dispatcher returns for this request, typed as Any?.
        return NetEngine.getInstance().send(request, callback)
    }
}
