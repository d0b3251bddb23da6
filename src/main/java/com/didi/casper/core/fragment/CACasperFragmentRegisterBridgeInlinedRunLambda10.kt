/*
 * Reads the style entry from the bridge data and passes it to applyStyle on the fragment's bridge
 * handler.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

internal class CACasperFragmentRegisterBridgeInlinedRunLambda10(
	private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
	override fun invoke(data: Map<String, Any?>?, callback: CAResponseCallback?) {
		// Null data, or a style that is missing or not a string, passes null, and the response
		// callback is not called.
		val style = data?.get("style") as? String
		fragment.bridgeHandler?.applyStyle(style)
	}
}
