/*
 * Exposes the IpCallService as a no-argument function; invoking the object forwards to
 * getIpCaller, which returns IpCallService.getInstance().
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.IpCallService

internal object SpiDepsApiCompanionIpCallerClosure2 : () -> IpCallService {

    override fun invoke(): IpCallService {
        return getIpCaller()
    }

    fun getIpCaller(): IpCallService {
        return IpCallService.getInstance()
    }

}
