package com.didi.sdk.foundation.push

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Process
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.Logger2
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.IToggle

/**
 * The push connection's access to the app: logging, toggles, process state, sign-out and the
 * push server address.
 */
object SpiDepsApi {

    /** System property naming the push server (host:port); the push stand-in sets it when it starts. */
    const val PUSH_ADDRESS_PROPERTY = "push.address"

    @JvmStatic
    fun isLogEnabled(): Boolean = AppInfo.getInstance().isDebug

    @JvmStatic
    fun logInfo(tag: String, msg: String) = Logger2.getInstance().info(tag, msg)

    @JvmStatic
    fun logWarn(tag: String, msg: String) = Logger2.getInstance().warn(tag, msg)

    @JvmStatic
    fun logError(tag: String, msg: String) = Logger2.getInstance().error(tag, msg)

    @JvmStatic
    fun logTrace(tag: String, msg: String) = Logger2.getInstance().info(tag, msg)

    @JvmStatic
    fun getToggle(name: String): IToggle? = Apollo.getToggle(name)

    @JvmStatic
    fun getAppKey(): String = AppInfo.getInstance().appId

    @JvmStatic
    fun isAppForeground(): Boolean = ActivityStackHelper.getInstance().isAppForeground

    @JvmStatic
    fun isMainProcess(): Boolean {
        val context = ActivityStackHelper.getInstance().appContext
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val name = am?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == null || name == context.packageName
    }

    /** Signs the driver out because the push server refused the ticket. */
    @JvmStatic
    fun notifyLogout(args: Bundle) {
        Logger2.getInstance().warn("SpiDepsApi", "logout: scene=${args.getInt("logout_scene")}, ${args.getString("login_out_text")}")
        DriverInfoService.getInstance().logout(null)
    }

    /** The push server's host and port, or null when none is set. */
    @JvmStatic
    fun getPushAddress(): Pair<String, Int>? {
        val value = System.getProperty(PUSH_ADDRESS_PROPERTY) ?: return null
        val colon = value.lastIndexOf(':')
        if (colon <= 0) return null
        val port = value.substring(colon + 1).toIntOrNull() ?: return null
        return value.substring(0, colon) to port
    }
}
