/*
 * Forwards a bridge call to dispatch on the fragment's bridge handler with the same data and
 * callback, and does nothing when that handler is null.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

internal class CACasperFragmentRegisterBridgeInlinedRunLambda3(
	private val fragment: CACasperFragment
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
	override fun invoke(data: Map<String, Any?>?, callback: CAResponseCallback?) {
		fragment.bridgeHandler?.dispatch(data, callback)
	}
}
