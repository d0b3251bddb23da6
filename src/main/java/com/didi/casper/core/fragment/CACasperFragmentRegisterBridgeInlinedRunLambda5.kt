/*
 * Shows or hides the fragment's navigation view based on the "hidden" parameter, and never answers
 * the callback.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

internal class CACasperFragmentRegisterBridgeInlinedRunLambda5(
    private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
    override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
        // A missing or non-Boolean "hidden" value counts as false, so the view becomes VISIBLE.
        val hidden = params
            ?.get("hidden") as? Boolean
            ?: false
        fragment.navigationView?.setVisibility(
            if (hidden) android.view.View.GONE else android.view.View.VISIBLE
        )
    }
}
