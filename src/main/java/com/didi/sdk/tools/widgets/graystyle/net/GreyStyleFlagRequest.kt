package com.didi.sdk.tools.widgets.graystyle.net

/**
 * Asks the app's server whether the grey style is on; the answer comes back through [Callback].
 */
interface GreyStyleFlagRequest {

    fun execute(callback: Callback)

    interface Callback {
        fun onNotNeedApplyGreyStyle()

        fun onNeedApplyGreyStyle()
    }
}
