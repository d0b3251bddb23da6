package com.didi.sdk.foundation.tools

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter

/** The in-app broadcasts of [BroadcastSender], under the name most callers use. */
object BroadcastUtil {

    @JvmStatic
    fun sendBroadcast(intent: Intent) = BroadcastSender.sendBroadcast(intent)

    @JvmStatic
    @JvmOverloads
    fun sendBroadcast(action: String, fill: ((Intent) -> Any?)? = null) = BroadcastSender.sendBroadcast(action) { fill?.invoke(it) }

    @JvmStatic
    fun sendAction(action: String) = BroadcastSender.sendBroadcast(action)

    @JvmStatic
    fun sendBroadcastSync(intent: Intent) = BroadcastSender.sendBroadcastSync(intent)

    @JvmStatic
    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) = BroadcastSender.registerReceiver(receiver, filter)

    @JvmStatic
    fun registerReceiver(receiver: BroadcastReceiver, vararg actions: String) = BroadcastSender.registerReceiver(receiver, *actions)

    @JvmStatic
    fun register(receiver: BroadcastReceiver, filter: IntentFilter) = BroadcastSender.registerReceiver(receiver, filter)

    @JvmStatic
    fun register(receiver: BroadcastReceiver, vararg actions: String) = BroadcastSender.registerReceiver(receiver, *actions)

    @JvmStatic
    fun registerForAction(receiver: BroadcastReceiver, action: String) = BroadcastSender.registerReceiver(receiver, action)

    @JvmStatic
    fun unregisterReceiver(receiver: BroadcastReceiver?) = BroadcastSender.unregisterReceiver(receiver)

    @JvmStatic
    fun unregister(receiver: BroadcastReceiver?) = BroadcastSender.unregisterReceiver(receiver)
}
