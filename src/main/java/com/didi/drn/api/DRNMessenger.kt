package com.didi.drn.api

import org.json.JSONObject

/**
 * Sends events from native code to the page's JS.
 */
interface DRNMessenger {
    fun sendEventToJS(eventName: String, params: JSONObject?)
}
