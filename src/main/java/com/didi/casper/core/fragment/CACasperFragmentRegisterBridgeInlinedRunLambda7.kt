/*
 * Applies the "backgroundColor" parameter to the navigation bar background, passing null when it
 * is missing or not a String; the callback is never invoked.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

internal class CACasperFragmentRegisterBridgeInlinedRunLambda7(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
        fragment.navigationView
            ?.setNavigationBarBackgroundColor(params?.get("backgroundColor") as? String)
    }
}
