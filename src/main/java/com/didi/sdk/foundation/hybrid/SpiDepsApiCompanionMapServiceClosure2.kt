/*
 * Exposes the MapService as a no-argument function; invoking the object forwards to getMapService,
 * which returns MapService.getInstance().
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.MapService

internal object SpiDepsApiCompanionMapServiceClosure2: () -> MapService {

    override fun invoke(): MapService {
        return getMapService()
    }

    fun getMapService(): MapService {
        return MapService.getInstance()
    }
}
