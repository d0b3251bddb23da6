package com.didi.sdk.foundation.tools

import android.content.Intent

/**
 * Sends an in-app broadcast of the action, filled by [fill] first (see [BroadcastSender]).
 */
fun sendBroadcast(action: String, fill: ((Intent) -> Unit)? = null) {
    BroadcastSender.sendBroadcast(action) { fill?.invoke(it) }
}
