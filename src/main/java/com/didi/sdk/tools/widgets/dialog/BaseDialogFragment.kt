package com.didi.sdk.tools.widgets.dialog

/** The dialog config as a back action reads it, over a [SimpleBaseDialogFragment.DialogConfig.Builder]. */
class BaseDialogFragment private constructor() {

    class Config private constructor() {

        class Builder(private val builder: SimpleBaseDialogFragment.DialogConfig.Builder) {
            /** Back may close the dialog: it is cancelable. */
            val isBackEnabled: Boolean
                get() = builder.isCancelable
        }
    }
}
