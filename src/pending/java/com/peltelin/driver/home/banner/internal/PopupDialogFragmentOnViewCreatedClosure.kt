/*
 * Adapts a Boolean callback to the fragment: true calls onConfirm, false calls onCancel.
 */
package com.peltelin.driver.home.banner.internal

class PopupDialogFragmentOnViewCreatedClosure(private val fragment: PopupDialogFragment) : (Boolean) -> Unit {
    override fun invoke(closeAll: Boolean) {
        if (closeAll) {
            fragment.onConfirm()
        } else {
            fragment.onCancel()
        }
    }
}
