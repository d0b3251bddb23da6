package com.didi.sdk.business.core.home.api

/**
 * A notice subscription's result as the notice closures hear it; [BoomNoticeApi.Callback] is one.
 */
interface NoticeApi {

    fun interface Callback {
        /** @param success true once the notice was added on the backend */
        fun onResult(success: Boolean)
    }
}
