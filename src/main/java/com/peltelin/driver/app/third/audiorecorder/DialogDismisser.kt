package com.peltelin.driver.app.third.audiorecorder

import androidx.fragment.app.DialogFragment
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class DialogDismisser(private val dialog: DialogFragment) :
    AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog {

    override fun dismiss() {
        // Allowing state loss lets dismissal proceed even after the host activity has saved its
        // state.
        // a dialog whose page has gone has nothing left to dismiss
        if (!dialog.isAdded) return
        dialog.dismissAllowingStateLoss()
    }
}
