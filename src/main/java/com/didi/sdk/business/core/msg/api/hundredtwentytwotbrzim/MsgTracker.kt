package com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim

/**
 * Message centre events, handed to the tracker the app configured.
 */
object MsgTracker {

    interface ITrackerDelegate {
        fun track(eventId: String, params: Map<String, Any?>)
    }

    @JvmStatic
    fun track(eventId: String, params: Map<String, Any?>) {
        MsgCenter.getConfig()?.tracker?.track(eventId, params)
    }
}
