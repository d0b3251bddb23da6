/*
 * Hides or shows the navigation view's single separator line based on the "hidden" parameter,
 * treating a missing or non-Boolean value as false; the callback is unused.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

internal class CACasperFragmentRegisterBridgeInlinedRunLambda8(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
        fragment.navigationView
            ?.setSeparatorSingleLineHidden(params?.get("hidden") as? Boolean ?: false)
    }
}
