/*
 * Provides the LocationService as a no-argument function; invoking the object forwards to
 * getLocService, which returns LocationService.getInstance() unchanged.
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.LocationService

internal object SpiDepsApiCompanionLocServiceClosure2: () -> LocationService {

    override fun invoke(): LocationService {
        return getLocService();
    }

    fun getLocService(): LocationService{
        return  LocationService.getInstance()
    }
}
