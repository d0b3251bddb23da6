package com.didi.sdk.business.core.statedetection.data

/**
 * Builds the common blocks from the two requests' answers; either may be missing.
 */
class StateDetectCommonData {

    fun update(
        orders: StateDetectSelectorOrderListResponse.Data?,
        hotMapRecommend: StateDetectHotMapRecommendResponse.RecommendData?
    ): CommonDataBean = CommonDataBean(orders, hotMapRecommend)
}
