/*
 * Reports whether signing succeeded and which channel id handled it.
 */
package com.didi.payment.sign.sdk.open.callback

interface SignResultListener {
    fun onSignResult(isSuccess : Boolean, channelId : Int)
}
