package com.peltelin.driver.order_serving.serving.model

/**
 * A serial-order event for SerialErrorMonitor: its type (1 starts, others end the timing), the
 * order, whether it is a speed order, and when it happened (ms).
 */
data class SerialTrackEvent(
    @SerialEventType val eventType: Int,
    val orderId: String?,
    val isSpeedOrder: Boolean?,
    val startTime: Long
)
