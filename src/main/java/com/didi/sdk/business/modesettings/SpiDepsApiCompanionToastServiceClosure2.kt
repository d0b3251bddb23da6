/*
 * Function object that calls ToastService.getInstance() anew on each invocation, caching nothing.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.ToastService

internal object SpiDepsApiCompanionToastServiceClosure2 : () -> ToastService {
    override fun invoke(): ToastService = (ToastService.getInstance())
}
