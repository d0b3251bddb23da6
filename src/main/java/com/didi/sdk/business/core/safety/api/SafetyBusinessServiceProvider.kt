package com.didi.sdk.business.core.safety.api

/**
 * Safety business entry points used by other modules.
 */
interface SafetyBusinessServiceProvider {

    /**
     * Told whether a safety dialog is currently showing; see DialogStateManager.
     */
    fun interface DialogStateListener {
        fun onDialogStateChanged(isShowing: Boolean)
    }
}
