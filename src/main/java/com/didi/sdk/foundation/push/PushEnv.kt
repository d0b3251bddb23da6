package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.CityManager
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.DriverInfoServiceProvider

/**
 * What the push centre needs to know of the app: sign-in, debug mode and where the driver is.
 */
object PushEnv {

    @JvmStatic
    fun addLoginStateListener(listener: DriverInfoServiceProvider.LoginStateChangedListener) =
        DriverInfoService.getInstance().addLoginStateChangedListener(listener)

    @JvmStatic
    fun removeLoginStateListener(listener: DriverInfoServiceProvider.LoginStateChangedListener) =
        DriverInfoService.getInstance().removeLoginListener(listener)

    @JvmStatic
    fun isLogin(): Boolean = DriverInfoService.getInstance().isLogin

    @JvmStatic
    fun isDebug(): Boolean = AppInfo.getInstance().isDebug

    @JvmStatic
    fun info(tag: String, msg: String) = PushLogger.info(tag, msg)

    /** The city the driver is in, or -1 when not known yet. */
    @JvmStatic
    fun cityId(): Int = CityManager.getInstance().cityId?.toIntOrNull() ?: -1

    /** The country code of the driver's location. */
    @JvmStatic
    fun country(): String = java.util.Locale.getDefault().country

    /** The sequence number bytes the connection filled in, big-endian, as BigInteger(1, ...) takes them. */
    @JvmStatic
    fun toBytes(seq: ByteArray): ByteArray = seq.copyOf()
}
