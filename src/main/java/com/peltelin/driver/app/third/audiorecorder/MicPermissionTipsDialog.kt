package com.peltelin.driver.app.third.audiorecorder

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * 麦克风权限提醒弹框：标题、说明与“去设置”/“取消”两个按钮，点击后关闭
 */
class MicPermissionTipsDialog : DialogFragment() {

    companion object {
        const val TAG = "MicPermissionTipsDialog"
    }

    var title: String? = null
    var content: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    var onPositive: Runnable? = null
    var onNegative: Runnable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(positiveText) { _, _ -> onPositive?.run() }
            .setNegativeButton(negativeText) { _, _ -> onNegative?.run() }
            .create()
    }
}
