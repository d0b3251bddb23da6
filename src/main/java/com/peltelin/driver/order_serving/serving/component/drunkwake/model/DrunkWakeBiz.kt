/*
 * Sends a POST to the dDrunkReminder path on the configured base URL with the order id, off the
 * calling thread. The reply or failure goes to the caller's callback, typed for DrunkWakeInfo.
 */
package com.peltelin.driver.order_serving.serving.component.drunkwake.model

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.net.NetRequest.Builder
import com.didi.sdk.tools.utils.ThreadUtils

class DrunkWakeBiz {
    companion object{
        fun requestDrunkWakeInfo(orderId: String, callback: NetRequestCallback<DrunkWakeInfo>){
            // The request is built and sent inside ThreadUtils.execute, so this method returns at
            // once, and the base URL is read when the task runs, not when the method is called.
            ThreadUtils.execute {
                NetEngine.getInstance().send(Builder().apply {
                    setBaseUrl(ApiConfig.getInstance().baseUrl)
                    setPath("dDrunkReminder")
                    setMethod(NetRequestType.POST)
                    addParam("order_id", orderId)
                }.build(), callback)
            }
        }
    }
}
