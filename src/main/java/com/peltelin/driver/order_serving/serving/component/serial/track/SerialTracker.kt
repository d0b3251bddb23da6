package com.peltelin.driver.order_serving.serving.component.serial.track

import com.peltelin.driver.order_serving.serving.component.serial.util.SerialErrorMonitor
import com.peltelin.driver.order_serving.serving.model.SerialTrackEvent

/** Serial-order tracking: the events go to SerialErrorMonitor, which reports a start's time to its end. */
object SerialTracker {

    @JvmStatic
    fun track(event: SerialTrackEvent) {
        SerialErrorMonitor.onTrackEvent(event)
    }
}
