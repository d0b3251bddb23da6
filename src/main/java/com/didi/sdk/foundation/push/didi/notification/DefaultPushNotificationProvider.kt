/*
 * Builds the foreground notifications for the three push link states: connecting, connected and
 * disconnected. Each create method reads the optional notification config from the push API and
 * uses its title when StringUtils reports it non-empty, or else the bundled string resource for
 * that state. The success, failure and idle getters reuse the connected, disconnected and
 * connecting builders.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import com.didi.sdk.business.api.push.PushApi
import com.didi.sdk.business.api.hundredtwentytwovlosrb.PushConfig
import com.didi.sdk.foundation.push.R
import com.didi.sdk.foundation.tools.NotificationFactory
import com.didi.sdk.tools.utils.StringUtils

/**
 * 默认通知
 */
open class DefaultPushNotificationProvider : PushNotificationProvider {

  override fun createForPushConnecting(): Notification? {
    val config = getNotificationConfigProvider()
    // The config and its title may be absent, since every step of the lookup chain is nullable; in
    // that case the resource string is used.
    if (StringUtils.isEmpty(config?.pushConnectingTitle))
      return NotificationFactory.createNotification(R.string.push_notification_connecting_content, false)
    else
      return NotificationFactory.createNotification(config?.pushConnectingTitle!!, false)
  }

  override fun createForPushConnected(): Notification? {
    val config = getNotificationConfigProvider()
    if (StringUtils.isEmpty(config?.pushConnectedTitle))
      return NotificationFactory.createNotification(R.string.push_notification_connected_content, false)
    else
      return NotificationFactory.createNotification(config?.pushConnectedTitle!!, false)
  }

  override fun createForPushDisconnected(): Notification? {
    val config = getNotificationConfigProvider()
    if (StringUtils.isEmpty(config?.pushDisconnectedTitle))
      return NotificationFactory.createNotification(R.string.push_notification_offline_content, false)
    else
      return NotificationFactory.createNotification(config?.pushDisconnectedTitle!!, false)
  }

  /**
   * Success maps to connected, failure to disconnected and idle to connecting, so each pair shares
   * one notification.
   */
  override fun getSuccessNotification(): Notification? = createForPushConnected()

  override fun getFailureNotification(): Notification? = createForPushDisconnected()

  override fun getIdleNotification(): Notification? = createForPushConnecting()

  private fun getNotificationConfigProvider() :PushConfig.NotificationConfigProvider? =
      PushApi.instance.config?.callback?.notificationConfigProvider
}
