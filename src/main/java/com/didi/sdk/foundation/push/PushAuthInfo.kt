package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.DriverInfoService

/**
 * The credentials the push connection renews its ticket with.
 */
object PushAuthInfo {

    @JvmStatic
    fun getAppId(): String = AppInfo.getInstance().appId

    @JvmStatic
    fun getTicket(): String = DriverInfoService.getInstance().ticket

    /** Parameters every passport request carries. */
    @JvmStatic
    fun getCommonParams(): MutableMap<String, Any?> = mutableMapOf(
        "appid" to getAppId(),
        "token" to getTicket(),
        "uid" to DriverInfoService.getInstance().userId,
        "appversion" to AppInfo.getInstance().appVersion
    )
}
