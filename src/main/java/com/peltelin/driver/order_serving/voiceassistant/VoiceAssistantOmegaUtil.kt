/*
 * Reports the voice assistant card event to OmegaTracker, adding order_id to the event parameters
 * only when an order id is given.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.didi.sdk.business.api.OmegaTracker

class VoiceAssistantOmegaUtil {
    companion object {
        @JvmStatic
        fun trackCardSwitch(orderId: String?) {
            val map = mutableMapOf<String, Any>()
            orderId?.let { map["order_id"] = it }
            OmegaTracker.getInstance().trackEvent(
                "hh_voice_assistant_card_sw",
                map
            )
        }
    }

}
