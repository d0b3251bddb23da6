package com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim

import android.content.Context

/**
 * App functions the message centre calls: opening a message's link.
 */
interface IBusinessFunction {

    fun openUrl(context: Context, url: String)
}
