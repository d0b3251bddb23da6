/*
 * Lets callers obtain the OnlineStateService by invoking this object as a function; invoke
 * forwards to getOnlineService, which returns OnlineStateService.getInstance().
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.OnlineStateService

internal object SpiDepsApiCompanionOnlineServiceClosure2: () -> OnlineStateService {

    override fun invoke(): OnlineStateService {
        return getOnlineService()
    }

    fun getOnlineService(): OnlineStateService {
        return OnlineStateService.getInstance()
    }
}
