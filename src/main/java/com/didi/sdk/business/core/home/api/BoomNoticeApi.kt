package com.didi.sdk.business.core.home.api

/**
 * The order boom notice: subscribing tells the caller through [Callback] whether it worked.
 */
interface BoomNoticeApi {

    fun interface Callback : NoticeApi.Callback
}
