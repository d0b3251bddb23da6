/*
 * Exposes the DriverInfoService as a no-argument function; invoking the object forwards to
 * getDriverInfo, which returns DriverInfoService.getInstance().
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.DriverInfoService

internal object SpiDepsApiCompanionDriverInfoClosure2: () -> DriverInfoService {

    override fun invoke(): DriverInfoService {
        return getDriverInfo()
    }

    fun getDriverInfo(): DriverInfoService {
        return DriverInfoService.getInstance()
    }
}
