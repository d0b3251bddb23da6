/*
 * Provides the DialogService as a no-argument function; invoke simply forwards to getDialog, which
 * returns DialogService.getInstance().
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.DialogService

internal object SpiDepsApiCompanionDialogClosure2: () -> DialogService {

    override fun invoke(): DialogService {
        return getDialog()
    }

    fun getDialog(): DialogService {
        return DialogService.getInstance()
    }
}
