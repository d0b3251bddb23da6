/*
 * Relays app foreground changes to the fragment's page controller as resume or pause calls.
 */
package com.didi.casper.core.fragment

internal class CACasperFragmentAppStateChangedBlockClosure(
	private val fragment: CACasperFragment
) : (Boolean) -> Unit {
	override fun invoke(isForeground: Boolean) {
		// Detached or hidden fragments are left untouched.
		if (!fragment.isDetached && !fragment.isHidden) {
			if (!isForeground) {
				fragment.pageController.pause()
			} else {
				fragment.pageController.resume()
			}
		}
	}
}
