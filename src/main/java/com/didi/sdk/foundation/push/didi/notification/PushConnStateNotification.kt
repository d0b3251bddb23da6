/*
 * Keeps the push connection service in the foreground with a notification that matches the link
 * state, and broadcasts an online or offline action after each update. Every state method first
 * checks DiDiPush.isConnected() and hands off when the live state disagrees. So a disconnected or
 * connecting request becomes connected while linked, and a connected request becomes connecting
 * while not linked. Content comes from a provider resolved once from FoundationServices, or from
 * DefaultPushNotificationProvider when none is registered. All states share one notification id,
 * which cancelAll also uses.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Service
import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.foundation.push.didi.DiDiPush
import com.didi.sdk.foundation.tools.BroadcastSender
import com.didi.sdk.foundation.tools.NotificationFactory
import com.didichuxing.foundation.service.FoundationServices

class PushConnStateNotification {

  /**
   * Resolved on first use and kept for the life of this instance.
   */
  private val _provider: PushNotificationProvider by lazy {
    (FoundationServices
        .get(PushNotificationProvider::class.java)
        .get() as PushNotificationProvider?) ?: DefaultPushNotificationProvider()
  }

  companion object {

    private const val TAG = "PushNotification -> "

    @JvmStatic
    val notificationId = PushConnStateNotification::class.java.hashCode()

    @JvmStatic
    fun cancelAll() {
      NotificationFactory.cancel(notificationId)
    }
  }

  // -1: 已断开，1: 已连接，其余状态按连接中处理
  fun show(state: Int, pushConnService: Service) =
    when (state) {
      -1 -> showDisconnectedNotification(pushConnService)
      // Explicit 0 behaves exactly like the else branch.
      0 -> showConnectingNotification(pushConnService)
      1 -> showConnectedNotification(pushConnService)
      else -> showConnectingNotification(pushConnService)
    }

  private fun showConnectedNotification(service: Service) {
    // The live link state overrides the caller's code. For example, show(1) while not connected
    // shows the connecting notification and sends the offline broadcast.
    if (!DiDiPush.isConnected()) {
      showConnectingNotification(service)
      return
    }
    // If the provider returns null, no foreground call happens, but the broadcast below still
    // runs.
    _provider.createForPushConnected()?.let {
      try {
        // With the toggle off, the current notification is removed before startForeground. With it
        // on, startForeground is called directly on the same id.
        if (!allowPushNotificationProcessPerf()) {
          PushLogger.info(TAG, "showConnectedNotification: stopForeground")
          service.stopForeground(true)
        }

        PushLogger.info(TAG, "showConnectedNotification: startForeground")
        service.startForeground(notificationId, it)
      } catch (e: Exception) {
        // Exceptions are reported and logged, never rethrown, so the broadcast still goes out.
        OmegaTracker.instance
            .trackException(
                PushConnStateNotification::class.java.simpleName,
                e
            )
        PushLogger.error(TAG, "Failed to showConnectedNotification.${e.localizedMessage}")
      }

    }
    sendPushConnectedBroadcast()
  }

  private fun showDisconnectedNotification(service: Service) {
    // For example, show(-1) while connected shows the connected notification and sends the online
    // broadcast.
    if (DiDiPush.isConnected()) {
      showConnectedNotification(service)
      return
    }
    _provider.createForPushDisconnected()?.let {
      try {
        if (!allowPushNotificationProcessPerf()) {
          PushLogger.info(TAG, "showDisconnectedNotification: stopForeground")
          service.stopForeground(true)
        }

        PushLogger.info(TAG, "showDisconnectedNotification: startForeground")
        service.startForeground(notificationId, it)
      } catch (e: Exception) {
        OmegaTracker.instance
            .trackException(
                PushConnStateNotification::class.java.simpleName,
                e
            )
        PushLogger.error(TAG, "Failed to showDisconnectedNotification.${e.localizedMessage}")
      }
    }
    sendPushDisconnectedBroadcast()
  }

  private fun showConnectingNotification(service: Service) {
    // Only a live connection redirects here. A failed link keeps the connecting notification.
    if (DiDiPush.isConnected()) {
      showConnectedNotification(service)
      return
    }
    _provider.createForPushConnecting()?.let {
      try {
        if (!allowPushNotificationProcessPerf()) {
          PushLogger.info(TAG, "showConnectingNotification: stopForeground")
          service.stopForeground(true)
        }

        PushLogger.info(TAG, "showConnectingNotification: startForeground")
        service.startForeground(notificationId, it)
      } catch (e: Exception) {
        OmegaTracker.instance
            .trackException(
                PushConnStateNotification::class.java.simpleName,
                e
            )
        PushLogger.error(TAG, "Failed to showConnectingNotification.${e.localizedMessage}")
      }
    }
    // Connecting counts as offline for listeners, so the offline action is sent.
    sendPushDisconnectedBroadcast()
  }

  // 开关打开后，startForeground 之前不再调用 stopForeground
  private fun allowPushNotificationProcessPerf(): Boolean {
    return Apollo.instance.getToggle("hhdriver_push_notification_process_perf", false).allow()
  }

  private fun sendPushConnectedBroadcast() =
    BroadcastSender.send("action_link_state_online")

  private fun sendPushDisconnectedBroadcast() =
    BroadcastSender.send("action_link_state_offline")
}
