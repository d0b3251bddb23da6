package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.sdk.open.ISignApi

/**
 * Each invoke gives the sign API through SignApiInitializer (SignWithUIFragment's lazy mSignApi).
 */
internal object SignWithUIFragmentMSignApiClosure2 : () -> ISignApi {
    override fun invoke(): ISignApi {
        return SignApiInitializer.instance()
    }
}
