/*
 * Provides the OrderServingService as a no-argument function; invoking the object forwards to
 * getOrderServingService, which returns OrderServingService.getInstance() without any further
 * processing.
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.serving.OrderServingService

internal object SpiDepsApiCompanionOrderServingServiceClosure2: () -> OrderServingService {

    override fun invoke(): OrderServingService {
        return getOrderServingService()
    }

    fun getOrderServingService(): OrderServingService{
        return  OrderServingService.getInstance()
    }
}
