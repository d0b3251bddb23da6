package com.didi.sdk.tools.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Activity and app-state helpers.
 */
object ActivityUtils {

    @JvmField
    val instance: ActivityUtils = this

    /** Whether the phone is in a call. */
    class CallChecker {
        @Suppress("DEPRECATION")
        fun isCalling(context: Context?): Boolean {
            val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
            return try {
                tm.callState != TelephonyManager.CALL_STATE_IDLE
            } catch (e: SecurityException) {
                false
            }
        }
    }

    @JvmField
    val callChecker = CallChecker()

    object AppState {
        @JvmStatic
        fun isAppInBackground(context: Context?): Boolean = !ActivityChecker.isAppForeground(context)
    }

    object Foreground {
        @JvmStatic
        fun isForeground(context: Context?): Boolean = ActivityChecker.isAppForeground(context)
    }

    object IpHelper {
        /** The device's IPv4 address on an up interface, "" when there is none. */
        @JvmStatic
        fun getIpAddress(context: Context?): String {
            try {
                val wifi = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                @Suppress("DEPRECATION")
                val ip = wifi?.connectionInfo?.ipAddress ?: 0
                if (ip != 0) {
                    return "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
                }
                val ifs = NetworkInterface.getNetworkInterfaces() ?: return ""
                for (nif in ifs) {
                    if (!nif.isUp || nif.isLoopback) continue
                    for (addr in nif.inetAddresses) {
                        if (addr is Inet4Address && !addr.isLoopbackAddress) return addr.hostAddress ?: ""
                    }
                }
            } catch (e: Exception) {
                // no address available
            }
            return ""
        }
    }

    fun isAppOnForeground(context: Context?): Boolean = ActivityChecker.isAppForeground(context)

    fun isAppOnBackground(context: Context?): Boolean = !ActivityChecker.isAppForeground(context)

    @JvmStatic
    fun isActivityInvalid(activity: Activity?): Boolean = ActivityChecker.isActivityInvalid(activity)

    @JvmStatic
    fun isInvalid(activity: Activity?): Boolean = ActivityChecker.isActivityInvalid(activity)

    @JvmStatic
    fun isIllegal(activity: Activity?): Boolean = ActivityChecker.isActivityInvalid(activity)

    @JvmStatic
    fun isActivityFinishing(activity: Activity?): Boolean = ActivityChecker.isActivityInvalid(activity)

    /** Runs block on the main thread when context is not a dead activity. */
    @JvmStatic
    fun runOnUiThread(context: Context?, block: Runnable) {
        val a = ActivityChecker.activityOf(context)
        if (context == null || (a != null && ActivityChecker.isActivityInvalid(a))) return
        ThreadUtils.runOnMainThread(block)
    }

    /** The app's page style: white status bar with dark icons. */
    @JvmStatic
    fun applyStyle(activity: Activity) {
        val window = activity.window ?: return
        window.statusBarColor = Color.WHITE
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
