package com.peltelin.driver.order_serving

import com.didi.sdk.business.api.OmegaTracker

/**
 * 订单服务模块的埋点
 */
object OrderTracker {

    /** 供Kotlin以OrderTracker.tracker调用 */
    @JvmStatic
    val tracker: OrderTracker
        get() = this

    @JvmStatic
    fun trackEvent(eventId: String) {
        OmegaTracker.getInstance().trackEvent(eventId)
    }

    /** 醉酒乘客提醒卡片展示 */
    @JvmStatic
    fun trackDrunkWakeShow(orderId: String?) {
        trackOrderEvent("hh_serving_drunk_wake_sw", orderId)
    }

    /** 醉酒乘客提醒卡片点击 */
    @JvmStatic
    fun trackDrunkWakeClick(orderId: String?) {
        trackOrderEvent("hh_serving_drunk_wake_ck", orderId)
    }

    /** 行程详情页收车按钮展示 */
    fun onEndOffShown(orderId: String?) {
        trackOrderEvent("hh_serving_end_off_sw", orderId)
    }

    private fun trackOrderEvent(eventId: String, orderId: String?) {
        val params = HashMap<String, Any>()
        orderId?.let { params["order_id"] = it }
        OmegaTracker.getInstance().trackEvent(eventId, params)
    }
}
