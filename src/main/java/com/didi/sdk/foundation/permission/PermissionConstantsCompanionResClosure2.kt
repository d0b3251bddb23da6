/*
 * Exposes application Resources as a no-argument function; each invoke fetches them through the
 * ContextProviderService singleton's app context, so nothing is cached.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources

import com.didi.sdk.business.api.ContextProviderService

internal object PermissionConstantsCompanionResClosure2: (()->Resources) {
    override fun invoke(): Resources {
        return getResources()
    }

    fun getResources():Resources{
        val contextProviderService = ContextProviderService.getInstance()
        return contextProviderService.appContext.resources
    }


}
