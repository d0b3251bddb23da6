/*
 * Contract for a controller that reports whether it is intercepting and proxies a dialog listener.
 */
package com.didi.sdk.business.core.carstatus.api.boom

import android.os.Bundle

interface IOrderBoomInterceptBizController {
    fun proxyInterceptDialogListener(listener: OnDialogListener?)
    fun isIntercepted(): Boolean

    interface OnDialogListener {
        fun onButtonClick(type: Int, bundle: Bundle)
    }

    companion object {
        /**
         * Bundle key, presumably read from the Bundle passed to onButtonClick.
         */
        const val BUNDLE_KEY_CALENDAR_NOTICE_INFO = "BUNDLE_KEY_CALENDAR_NOTICE_INFO"
    }
}
