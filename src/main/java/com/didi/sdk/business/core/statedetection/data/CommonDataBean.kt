package com.didi.sdk.business.core.statedetection.data

/**
 * The common blocks under a detection result: orders to take and hot areas nearby.
 */
data class CommonDataBean(
    val cyborgOrder: StateDetectSelectorOrderListResponse.Data? = null,
    val hotMapRecommend: StateDetectHotMapRecommendResponse.RecommendData? = null
) {
    /** The blocks that have content, in display order, for the list adapter. */
    fun items(): List<Any> {
        val items = ArrayList<Any>()
        cyborgOrder?.takeIf { !it.orders.isNullOrEmpty() }?.let { items.add(it) }
        hotMapRecommend?.takeIf { !it.recommendItems.isNullOrEmpty() }?.let { items.add(it) }
        return items
    }
}
