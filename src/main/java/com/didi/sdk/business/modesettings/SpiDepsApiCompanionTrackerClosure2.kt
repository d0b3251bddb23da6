/*
 * Function object that calls TrackService.getInstance() anew on each invocation, caching nothing.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.TrackService

internal object SpiDepsApiCompanionTrackerClosure2 : () -> TrackService {
    override fun invoke(): TrackService = (TrackService.getInstance())
}
