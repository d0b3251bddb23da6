package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.sdk.open.hundredtwentytwotbrzim.SignCallback
import com.didi.payment.sign.sdk.open.param.SignParam

/**
 * One way of signing an auto-pay contract (WeChat, Alipay, month pay ...): starts the channel's own
 * page and learns the result from the channel or, when the user comes back, from the pay backend.
 */
interface ISignChannel {

    /** The channel's app or page can be opened on this phone. */
    fun isInstalled(): Boolean

    fun sign(param: SignParam, callback: SignCallback)

    /** The user came back to the app (from the channel's page). */
    fun onActivityResume()

    fun onActivityResult(resultCode: Int)
}
