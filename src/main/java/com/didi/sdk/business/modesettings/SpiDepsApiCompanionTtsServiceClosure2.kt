/*
 * Function object returning TTService.getInstance(), fetched anew on each invocation without
 * caching.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.TTService

internal object SpiDepsApiCompanionTtsServiceClosure2 : () -> TTService {
    override fun invoke(): TTService = (TTService.getInstance())
}
