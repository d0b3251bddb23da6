/*
 * Starts the cyborg order and hot map recommend requests at the same time in the receiver scope,
 * waits for both, and merges their data into the view model's shared common data.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.statedetection.data.StateDetectCommonData
import model.PushEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.requestCyborgOrderAndHotMapRecommend(viewModel: StateDetectViewModel) {
    // Both async blocks start before either await, so the two requests run side by side.
    val reqCyborgOrder = async {
        cyBorgOrderJob()
    }
    val reqHotMapRecommend = async {
        hotMapRecommendJob()
    }
    // An exception from await is logged and turned into null, so merge gets null data for that
    // request.
    val cyborgOrderResp = try {
        reqCyborgOrder.await()
    } catch (e: Exception) {
        Logger2.logger().e("StateDetectViewModel", "cyBorgOrder:$e")
        null
    }
    val hotMapRecommendResp = try {
        reqHotMapRecommend.await()
    } catch (e: Exception) {
        Logger2.logger().e("StateDetectViewModel", "hotMapRecommend:$e")
        null
    }
    viewModel.stateDetectCommonData.value =
        StateDetectCommonData().merge(cyborgOrderResp?.data, hotMapRecommendResp?.data)
    Logger2.logger().i(
        "StateDetectViewModel",
        "handlePush _stateDetectCommonData.value:${viewModel.stateDetectCommonData.value}"
    )
    
    // The push is marked consumed only when push data is present, and only after the merged data
    // is set.
    if (viewModel.pushDataLiveData.value != null) {
        //已消费推送消息
        viewModel.pushEventLiveData.value = PushEvent.Consumed
    }
}
