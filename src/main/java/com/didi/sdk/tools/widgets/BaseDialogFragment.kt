package com.didi.sdk.tools.widgets

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the app's dialog fragments: showing never throws once the host saved its state (the
 * dialog is then skipped), and dismissing is always state-loss tolerant.
 */
open class BaseDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved || manager.isDestroyed) {
            return
        }
        super.show(manager, tag)
    }

    override fun dismiss() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }
}
