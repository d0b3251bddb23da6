package com.didi.sdk.keyreport.tools

import com.didi.sdk.business.api.OmegaTracker

/** The key-report pages' events, sent through the app's tracker. */
object ReportTracker {

    const val EVENT_USER_EXP_CLICK = "map_report_user_exp_ck"
    const val EVENT_USER_EXP_CLOSE = "map_report_user_exp_close"
    const val EVENT_SUPPLY_VOICE = "map_report_supply_voice_ck"

    @JvmStatic
    fun track(params: Map<String, String>) {
        OmegaTracker.getInstance().trackEvent(EVENT_USER_EXP_CLICK, params)
    }

    @JvmStatic
    fun trackClose(reportCode: String?) {
        OmegaTracker.getInstance().trackEvent(EVENT_USER_EXP_CLOSE, mapOf("report_code" to (reportCode ?: "")))
    }

    /** A tap on the card's record button: type 1 started, 2 no microphone permission, 3 refused. */
    @JvmStatic
    fun trackVoiceEvent(userId: String?, orderId: String?, time: String, type: Int) {
        OmegaTracker.getInstance().trackEvent(EVENT_SUPPLY_VOICE, mapOf(
            "uid" to (userId ?: ""),
            "order_id" to (orderId ?: ""),
            "time" to time,
            "type" to type.toString()
        ))
    }
}
