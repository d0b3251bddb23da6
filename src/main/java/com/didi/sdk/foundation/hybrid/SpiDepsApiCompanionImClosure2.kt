/*
 * Supplies the IMService as a no-argument function; invoke forwards to getIm, which returns
 * IMService.getInstance().
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.IMService

internal object SpiDepsApiCompanionImClosure2: () -> IMService {

    override fun invoke(): IMService {
        return getIm()
    }

    fun getIm(): IMService {
        return IMService.getInstance()
    }
}
