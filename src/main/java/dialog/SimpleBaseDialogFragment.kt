package dialog

import com.didi.sdk.tools.widgets.dialog.SimpleBaseDialogFragment as BaseFragment

/** The dialog fragment base under the name the SFC confirm dialog imports: the app's SimpleBaseDialogFragment. */
open class SimpleBaseDialogFragment : BaseFragment() {

    /** Builds the base's [BaseFragment.DialogConfig]. */
    object DialogConfig {
        fun build(block: BaseFragment.DialogConfig.Builder.() -> Unit) = BaseFragment.DialogConfig.build(block)
    }
}
