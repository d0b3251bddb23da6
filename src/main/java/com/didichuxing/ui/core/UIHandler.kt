/*
 * Applies a UIAction with extra arguments and reports clicks, by id, to a settable listener.
 */
package com.didichuxing.ui.core

import com.didichuxing.ui.core.action.UIAction

interface UIHandler {

    fun setUIClickListener(listener: UIClickListener?)

    fun updateUI(
        action: UIAction,
        vararg args: Any?
    )

    interface UIClickListener {
        fun onClick(clickId: String?)
    }
}
