/*
 * Supplies the DeviceInfoService as a no-argument function; invoking the object forwards to
 * getDeviceInfo, which returns DeviceInfoService.getInstance().
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.DeviceInfoService

internal object SpiDepsApiCompanionDeviceInfoClosure2: () -> DeviceInfoService {

    override fun invoke(): DeviceInfoService {
        return getDeviceInfo()
    }

    fun getDeviceInfo(): DeviceInfoService {
        return DeviceInfoService.getInstance()
    }
}
