package com.didi.sdk.business.core.home.api

/**
 * The order boom notice: subscribing tells the caller through [Callback] whether it worked.
 */
interface BoomNoticeApi {

    fun interface Callback {
        /** @param success true once the notice was added on the backend */
        fun onResult(success: Boolean)
    }
}
