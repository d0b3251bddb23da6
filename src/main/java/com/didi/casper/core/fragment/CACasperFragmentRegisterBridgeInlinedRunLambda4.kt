/*
 * Hands the bridge data to the callback held by the fragment's page context, and does nothing when
 * that context or its callback is null.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

internal class CACasperFragmentRegisterBridgeInlinedRunLambda4(
	private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
	override fun invoke(data: Map<String, Any?>?, callback: CAResponseCallback?) {
		fragment.pageContext?.callback?.invoke(data)
	}
}
