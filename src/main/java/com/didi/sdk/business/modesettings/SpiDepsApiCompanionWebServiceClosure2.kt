/*
 * Function object that calls WebService.getInstance() anew on each invocation, caching nothing.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.WebService

internal object SpiDepsApiCompanionWebServiceClosure2 : () -> WebService {
    override fun invoke(): WebService = (WebService.getInstance())
}
