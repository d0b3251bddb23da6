/*
 * Builds the centered notice dialog: the interface method create delegates to a typed builder,
 * which wraps the given DialogInfo in a new HHNoticeDialogFragment.
 */
package com.didi.sdk.business.view.dialog.hh.center_style

import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.DialogServiceProvider

/**
 * @Description 居中提醒Dialog Factory
 */
class HHNoticeDialogFactory : DialogServiceProvider.DialogFactory {
    override fun create(info: DialogServiceProvider.DialogInfo): Fragment {
        return createHHNoticeDialogFragment(info)
    }

    /**
     * Returns the concrete fragment type, so callers can use HHNoticeDialogFragment members
     * without casting.
     */
    fun createHHNoticeDialogFragment(dialogInfo: DialogServiceProvider.DialogInfo): HHNoticeDialogFragment {
        return HHNoticeDialogFragment(dialogInfo)
    }

}
