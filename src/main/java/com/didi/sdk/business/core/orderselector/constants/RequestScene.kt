package com.didi.sdk.business.core.orderselector.constants

/**
 * Why the list is requested, sent as the request's scene.
 */
object RequestScene {
    const val FIRST_IN = 1
    const val REFRESH_AUTO = 2
    const val REFRESH_MANUAL = 3
}
