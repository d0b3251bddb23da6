package com.peltelin.driver.order_serving.serving.component.scenecard.net

import com.didi.sdk.business.api.CurrentCity
import com.didi.sdk.business.api.t
import com.didi.sdk.foundation.net.hundredtwentytwobffaxhlvg
import com.didi.sdk.foundation.net.hundredtwentytwovlosrb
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
        val request = hundredtwentytwovlosrb.hundredtwentytwotbrzim_2()
            .hundredtwentytwotbrzim(t.hundredtwentytwotbrzim().hundredtwentytwodawnvsu())
            .hundredtwentytwoemcpvzgpa("dGetSceneCard")
            .hundredtwentytwotbrzim(NetRequestType.POST)
            .hundredtwentytwotbrzim(ThreadType.MAIN)
            .hundredtwentytwotbrzim("oid", orderId)
            .hundredtwentytwotbrzim("city_id", CurrentCity.getInstance().getCityId())
            .hundredtwentytwotbrzim()
        // Returns whatever the dispatcher returns for this request, typed as Any?.
        return hundredtwentytwobffaxhlvg.hundredtwentytwotbrzim().hundredtwentytwotbrzim(request, callback)
    }
}
