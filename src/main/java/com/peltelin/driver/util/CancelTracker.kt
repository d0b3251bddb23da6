package com.peltelin.driver.util

import com.didi.sdk.business.api.OmegaTracker

/**
 * Events of the cancel-confirm page. The page's show is held until the driver acts on the page
 * (a button, or the rule link through [flush]), then sent with the action, so a page closed at
 * once by a broadcast is counted only when the driver saw it long enough to act.
 */
object CancelTracker {

    private const val EVENT_SHOW = "hh_cancel_confirm_sw"
    private const val EVENT_CLICK = "hh_cancel_confirm_ck"

    private val pending = mutableListOf<Pair<String, Map<String, Any?>>>()
    private var orderId: String? = null

    @JvmStatic
    @Synchronized
    fun trackShow(hasRetainMsg: Boolean, isNewStyle: Boolean, orderId: String?) {
        this.orderId = orderId
        pending.add(EVENT_SHOW to mapOf(
            "order_id" to orderId,
            "has_retain_msg" to if (hasRetainMsg) 1 else 0,
            "is_new_style" to if (isNewStyle) 1 else 0
        ))
    }

    @JvmStatic
    @Synchronized
    fun trackClick(hasRetainMsg: Boolean, btn: String?, isNewStyle: Boolean) {
        pending.add(EVENT_CLICK to mapOf(
            "order_id" to orderId,
            "has_retain_msg" to if (hasRetainMsg) 1 else 0,
            "btn" to btn,
            "is_new_style" to if (isNewStyle) 1 else 0
        ))
        flush()
    }

    /** Sends the held events. */
    @JvmStatic
    @Synchronized
    fun flush() {
        val events = pending.toList()
        pending.clear()
        events.forEach { (id, params) -> OmegaTracker.getInstance().trackEvent(id, params) }
    }
}
