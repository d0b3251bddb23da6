/*
 * Requests the cyborg order list from a new StateDetectRemoteBiz and returns its response, letting
 * any exception reach the caller.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz

suspend fun cyBorgOrderJob() : StateDetectSelectorOrderListResponse {
    return StateDetectRemoteBiz().requestCyborgOrder()
}
