package com.didi.sdk.foundation.push.didi.connection

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.api.CityManager
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.DiDiPush
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.push.didi.model.PushConnParam
import com.didi.sdk.foundation.push.didi.notification.PushConnStateNotification
import com.didi.sdk.tpush.contrl.TPushManager

/**
 * Keeps the long connection: start() connects to the push server with the signed-in driver's
 * ticket, and the service, while it runs, shows the connection state as its foreground notification.
 */
class PushConnService : Service() {

    companion object {
        private const val TAG = "PushConnService -> "

        private val notification by lazy { PushConnStateNotification() }

        @Volatile
        private var running: PushConnService? = null

        /** Connects to the push server (in the background) and starts the service. */
        @JvmStatic
        fun start(isOffline: Boolean) {
            val context = ActivityStackHelper.getInstance().appContext
            val address = SpiDepsApi.getPushAddress()
            if (address == null) {
                SpiDepsApi.logWarn(TAG, "no push server address (${SpiDepsApi.PUSH_ADDRESS_PROPERTY})")
                return
            }
            val driver = DriverInfoService.getInstance()
            val param = PushConnParam(
                driver.userId,
                driver.phone,
                driver.ticket,
                address.first,
                address.second.toString(),
                driver.phone,
                CityManager.getInstance().lng
            )
            SpiDepsApi.logInfo(TAG, "start: $param, offline = $isOffline")
            PushConnThread(context, param).start()
            context.startService(Intent(context, PushConnService::class.java))
            DiPushCenter.notifyOnStartDiPush(isOffline)
        }

        /** Closes the connection and stops the service. */
        @JvmStatic
        fun stop() {
            TPushManager.getInstance().stopPush()
            val context = ActivityStackHelper.getInstance().appContext
            context.stopService(Intent(context, PushConnService::class.java))
        }

        @JvmStatic
        fun showPushConnectingNotification() {
            running?.let { notification.show(0, it) }
        }

        @JvmStatic
        fun showPushConnectedNotification() {
            running?.let { notification.show(1, it) }
        }

        @JvmStatic
        fun showPushDisconnectedNotification() {
            running?.let { notification.show(-1, it) }
        }

        @JvmStatic
        fun clearAllPushNotification() {
            PushConnStateNotification.cancelAll()
        }
    }

    override fun onCreate() {
        super.onCreate()
        running = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        notification.show(if (DiDiPush.isConnected()) 1 else 0, this)
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        if (running === this) {
            running = null
        }
        stopForeground(true)
        super.onDestroy()
    }
}
