package com.didi.sdk.business.core.broadorder.helper

import com.didi.sdk.business.core.broadorder.BroadOrderManager

/** The broad-order side of an order that is being served. */
object BroadOrderHelper {

    /** The served order is no longer offered: a cached broad order with its id is dropped. */
    @JvmStatic
    fun handleServingOrder(oid: String?) {
        val cache = BroadOrderManager.getInstance().orderCache
        if (cache.isTheSameOrder(oid)) {
            cache.clear()
        }
    }
}
