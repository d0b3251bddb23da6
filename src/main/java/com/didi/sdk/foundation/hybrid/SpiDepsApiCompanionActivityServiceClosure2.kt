/*
 * Exposes the ActivityService as a zero-argument function: invoking the object returns whatever
 * ActivityService.getInstance() gives, through getActivityService.
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.ActivityService

internal object SpiDepsApiCompanionActivityServiceClosure2: () -> ActivityService {

    override fun invoke(): ActivityService {
        return getActivityService()
    }

    fun getActivityService(): ActivityService {
        return ActivityService.getInstance()
    }
}
