/*
 * Hands the whole parameter map, which may be null, to the navigation view's title options; the
 * callback goes unused.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

internal class CACasperFragmentRegisterBridgeInlinedRunLambda6(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
        fragment.navigationView?.setTitleOptions(params)
    }
}
