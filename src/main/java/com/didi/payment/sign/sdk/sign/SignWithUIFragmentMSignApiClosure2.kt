/*
 * A function object that produces an ISignApi by delegating each call to SignApiFactory.create().
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.sdk.open.ISignApi

import signapi.SignApiFactory

internal object SignWithUIFragmentMSignApiClosure2 : () -> ISignApi {
    override fun invoke(): ISignApi {
        return SignApiFactory.create()
    }
}
