/*
 * Reports message-tab item exposure events through the shared tracker, naming each event with the
 * hh_ prefix.
 */
package com.didi.sdk.business.core.msg.util

import com.didi.sdk.business.api.OmegaTracker
import kotlin.jvm.JvmStatic

/**
 * hh消息埋点
 */
object HHMsgOmegaUtil {
    private val prefix = "hh_"

    /**
     * 消息tab -[item] - sw
     */
    @JvmStatic
    fun trackMsgItemSw(page: String?, statisticsContent: String?) {
        val params = HashMap<String, Any>()
        // Null arguments are omitted from the map, not sent.
        page?.let { params["page"] = it }
        statisticsContent?.let { params["statistics_content"] = it }
        OmegaTracker.instance.trackEvent("$prefix${"msg_item_sw"}", params)
    }
}
