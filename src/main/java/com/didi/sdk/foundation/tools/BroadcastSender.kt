package com.didi.sdk.foundation.tools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.didi.sdk.business.api.ActivityStackHelper

/**
 * In-app broadcasts: sends and receives intents through the app's LocalBroadcastManager, so they
 * never leave the process.
 */
class BroadcastSender private constructor() {

    companion object {

        @JvmField
        val INSTANCE = BroadcastSender()

        /** The application context the broadcasts run in. */
        @JvmStatic
        fun getContext(sender: BroadcastSender): Context = ActivityStackHelper.getInstance().appContext

        private fun manager(): LocalBroadcastManager = LocalBroadcastManager.getInstance(getContext(INSTANCE))

        @JvmStatic
        fun sendBroadcast(intent: Intent) {
            manager().sendBroadcast(intent)
        }

        /** Sends an intent of the action, filled by [fill] first (the intent is both its receiver and its argument). */
        @JvmStatic
        @JvmOverloads
        fun sendBroadcast(action: String, fill: (Intent.(Intent) -> Unit)? = null) {
            val intent = Intent(action)
            fill?.invoke(intent, intent)
            sendBroadcast(intent)
        }

        @JvmStatic
        fun send(action: String) = sendBroadcast(action)

        @JvmStatic
        fun sendAction(action: String) = sendBroadcast(action)

        /** Blocks until every receiver has run (for senders that must not return before). */
        @JvmStatic
        fun sendBroadcastSync(intent: Intent) {
            manager().sendBroadcastSync(intent)
        }

        @JvmStatic
        fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
            manager().registerReceiver(receiver, filter)
        }

        /** Registers the receiver for each of the actions. */
        @JvmStatic
        fun registerReceiver(receiver: BroadcastReceiver, vararg actions: String) {
            val filter = IntentFilter()
            actions.forEach { filter.addAction(it) }
            registerReceiver(receiver, filter)
        }

        @JvmStatic
        fun register(receiver: BroadcastReceiver, filter: IntentFilter) = registerReceiver(receiver, filter)

        @JvmStatic
        fun register(receiver: BroadcastReceiver, vararg actions: String) = registerReceiver(receiver, *actions)

        @JvmStatic
        fun registerForAction(receiver: BroadcastReceiver, action: String) = registerReceiver(receiver, action)

        @JvmStatic
        fun unregisterReceiver(receiver: BroadcastReceiver?) {
            if (receiver != null) {
                manager().unregisterReceiver(receiver)
            }
        }

        @JvmStatic
        fun unregister(receiver: BroadcastReceiver?) = unregisterReceiver(receiver)
    }
}
