/*
 * Builds the bottom-style dialog: the interface method create delegates to a typed builder, which
 * wraps the given DialogInfo in a new HHDialogFragment.
 */
package com.didi.sdk.business.view.dialog.hh.bottom_style

import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.DialogServiceProvider

/**
 * @Description 底部显示dialog Factory
 */
class HHDialogFactory : DialogServiceProvider.DialogFactory {
    override fun create(info: DialogServiceProvider.DialogInfo): Fragment {
        return createHHDialogFragment(info)
    }

    fun createHHDialogFragment(dialogInfo: DialogServiceProvider.DialogInfo): HHDialogFragment {
        return HHDialogFragment(dialogInfo)
    }

}
