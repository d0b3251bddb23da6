/*
 * Lets callers fetch the ContextProviderService by invoking this object like a function; invoke
 * forwards to getContext, which returns ContextProviderService.getInstance().
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.ContextProviderService

internal object SpiDepsApiCompanionContextClosure2: () -> ContextProviderService {

    override fun invoke(): ContextProviderService {
        return  getContext()
    }

    fun getContext(): ContextProviderService {
        return ContextProviderService.getInstance()
    }
}
