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

    /** The driver goes on with the ticket the server renewed (none given keeps the old one). */
    @JvmStatic
    fun setTicket(ticket: String?) {
        val driver = DriverInfoService.getInstance()
        if (!ticket.isNullOrEmpty()) {
            driver.onLogin(driver.driverId, driver.phone, ticket)
        }
    }

    /** Parameters every passport request carries. */
    @JvmStatic
    fun getCommonParams(): MutableMap<String, Any?> = mutableMapOf(
        "appid" to getAppId(),
        "token" to getTicket(),
        "uid" to DriverInfoService.getInstance().userId,
        "appversion" to AppInfo.getInstance().appVersion
    )
}
