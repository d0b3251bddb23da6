/*
 * Reports a walk-navigation tracking event through OmegaSDK with a status code for how the route
 * line turned out. The entrance scene picks the event name.
 */
package com.didi.sdk.walknavigationline.util

import com.didichuxing.omega.sdk.init.OmegaSDK

internal object WalkNavigationOmegaUtil {

    const val STATUS_RESULT_CURVE = 1 //拿到接口返回的曲线
    const val STATUS_NO_RESULT = 2 // 接口请求成功，但是没有返回曲线数据
    const val STATUS_LOCATION_FAILED = 3 //定位失败
    const val STATUS_REQUEST_FAILED = 4 //接口请求失败
    const val STATUS_OVER_DISTANCE_LIMIT = 5 //超过距离限制
    const val STATUS_RESULT_STRAIGHT_LINE = 6 //拿到直线的数据

    fun trackWalkNavigationSW(orderId: String?, status: Int, entranceSence:String) {
        val params = HashMap<String, Any>()
        // A null or blank order id is left out of the params rather than sent empty.
        if (!orderId.isNullOrBlank()) {
            params.put("orderId", orderId)
        }
        params.put("status", status)
        // An unmatched scene, such as wait_pick, reports map_walk_navigation_sw.
        val eventName = when(entranceSence) {
            WalkNavigationConstant.ON_TRIP_ENTRANCE -> "map_dropoff_walk_navigation_sw"
            WalkNavigationConstant.ORDER_END_ENTRANCE -> "map_finish_walk_navigation_sw"
            else -> "map_walk_navigation_sw"
        }
        OmegaSDK.trackEvent(eventName, params)
    }
}
