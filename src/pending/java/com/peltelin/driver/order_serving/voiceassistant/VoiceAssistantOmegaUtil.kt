/*
 * Sends the voice assistant card event to OmegaTracker. The parameters hold order_id only when one
 * is given; otherwise the map is empty.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.didi.sdk.business.api.OmegaTracker

class VoiceAssistantOmegaUtil {

    companion object {

        @JvmStatic
        fun voiceAssistantCardShow(orderId: String?) {
            val params = mutableMapOf<String, Any>().apply {
                orderId?.let { put("order_id", it) }
            }
            OmegaTracker.getInstance().trackEvent("hh_voice_assistant_card_sw", params)
        }
    }
}
