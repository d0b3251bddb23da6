/*
 * Holds entrance scene keys, parts of the walk-route request address, and two distance limits.
 */
package com.didi.sdk.walknavigationline.util

internal class WalkNavigationConstant {
    companion object {

        /**
         * Only on_trip and order_end get their own tracking event name; any other scene falls back
         * to the default.
         */
        const val WAIT_PICK_ENTRANCE = "wait_pick"
        const val ON_TRIP_ENTRANCE = "on_trip"
        const val ORDER_END_ENTRANCE = "order_end"

        const val HOST = "https://walk-route.example/"
        const val REQUEST_WALK_LINE = "navi/v1/order/walking/"
        const val DISTANCE_MAX = 400
        const val DISTANCE_MIN = 20
    }
}
