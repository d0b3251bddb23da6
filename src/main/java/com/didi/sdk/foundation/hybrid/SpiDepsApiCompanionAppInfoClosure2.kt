/*
 * Supplies the AppInfoService as a no-argument function; invoking the object runs getAppInfo,
 * which returns AppInfoService.getInstance().
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.AppInfoService

internal object SpiDepsApiCompanionAppInfoClosure2: () -> AppInfoService {

    override fun invoke(): AppInfoService {
        return  getAppInfo()
    }

    fun getAppInfo(): AppInfoService {
        return AppInfoService.getInstance()
    }
}
