/*
 * Exposes the app name as a no-argument function; each invoke reads it fresh from the
 * AppInfoService singleton.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.AppInfoService

internal object PermissionConstantsCompanionAppNameClosure2: (()->String) {
    override fun invoke(): String {
        return getAppName()
    }

    fun getAppName():String{
        val appInfoService = AppInfoService.getInstance()
        return appInfoService.appName
    }


}
