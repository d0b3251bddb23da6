/*
 * Function object whose every call returns SignApi.getInstance() as an ISignApi.
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.sdk.open.ISignApi
import com.didi.payment.sign.sdk.open.SignApi

object SignApiProvider : () -> ISignApi {
    override fun invoke() = SignApi.getInstance()
}
