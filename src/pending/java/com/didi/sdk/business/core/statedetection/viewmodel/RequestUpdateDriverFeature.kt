/*
 * Hands a list of driver feature updates and a callback to a new StateDetectRemoteBiz. The
 * function returns nothing, so the result can only come back through the callback.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import model.DriverFeature

suspend fun requestUpdateDriverFeature(updateFeature: List<DriverFeature.Update.Feature>, callback: NetRequestCallback<BaseNetResponse>){
    StateDetectRemoteBiz().requestUpdateDriverFeature(updateFeature, callback = callback)
}
