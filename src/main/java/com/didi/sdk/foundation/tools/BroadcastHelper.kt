package com.didi.sdk.foundation.tools

import android.content.BroadcastReceiver

/**
 * Registers in-app broadcast receivers by action (through BroadcastSender).
 */
object BroadcastHelper {

    @JvmStatic
    fun register(receiver: BroadcastReceiver, vararg actions: String) = BroadcastSender.register(receiver, *actions)

    @JvmStatic
    fun unregister(receiver: BroadcastReceiver?) = BroadcastSender.unregister(receiver)
}
