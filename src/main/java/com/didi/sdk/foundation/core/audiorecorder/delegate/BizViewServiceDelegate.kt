/*
 * Shows microphone-permission reminder dialogs, toasts and permission float cards through a
 * `BizViewService` that is looked up on every call, so each entry point does nothing and returns
 * null when that lookup yields null. The public dialog methods differ only in the content string
 * they pass to `showPermissionDialog`, which also supplies the title and button texts. That method
 * logs the scene, shows the dialog and reports whether it appeared, and it sends each button click
 * through a handler that logs and records the choice. The trip variant also posts a shared timeout
 * task that fires the authority-check callback unless the go-settings path removes it first.
 */
package com.didi.sdk.foundation.core.audiorecorder.delegate

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.R
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker
import com.didi.sdk.tools.utils.Schedulers

/**
 * 录音业务展示相关 Service 代理类
 */
class BizViewServiceDelegate(private val _acquireBizViewService: () -> BizViewService?) {

    /**
     * 180 * 1000L gives 180000 ms, which is three minutes before the trip dialog timeout fires.
     */
    companion object {
        /**
         * 行程检查弹窗展示超时时间，单位：毫秒
         */
        const val TRIP_TIPS_DIALOG_TIMEOUT_DURATION_IN_MILLIS = 180 * 1000L

    }

    // 行程检查弹窗的超时任务
    private val tripDialogTimeoutTask = Runnable {
        onTripDialogTimeout()
    }

    private fun onTripDialogTimeout() {
        // This runs when the trip dialog gets no go-settings click before the delay ends.
        AudioRecordBizHolder.crossModuleService.recordAuthorityCheckCallback()
    }

    private fun onTripDialogPositiveClick(positiveBtnClickCallback: Runnable?) {
        // The pending timeout is removed before the caller's callback runs, so the authority-check
        // callback does not also fire after the user has chosen to go to settings.
        Schedulers.removeTask(tripDialogTimeoutTask)
        positiveBtnClickCallback?.run()
    }

    private fun onTripDialogNegativeClick() {
        Schedulers.removeTask(tripDialogTimeoutTask)
    }

    private fun showPermissionDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene internalScene: Int,
        content: String,
        positiveBtnClickCallback: Runnable?,
        negativeBtnClickCallback: Runnable? = null
    ): BizDialog? {
        val res = curPage.resources
        AudioRecordBizHolder.logger.info(
            "BizViewServiceDelegate -> 展示" + MicPermissionChecker.sceneToString(internalScene) + "-麦克风权限提醒弹窗"
        )
        // The result is null when the service lookup or `showDialog` returns null; the go-settings
        // button runs `onGoSettingsClick` and the cancel button runs `onPermissionCancelClick`,
        // each with the same scene.
        var bizDialog = _acquireBizViewService()?.showDialog(
            curPage,
            res.getString(R.string.hh_mic_permission_tips_dialog_title),
            content,
            res.getString(R.string.hh_mic_permission_tips_dialog_btn_go_settings),
            {
                onGoSettingsClick(internalScene, positiveBtnClickCallback)
            },
            res.getString(R.string.hh_mic_permission_tips_dialog_btn_cancel),
            {
                onPermissionCancelClick(internalScene)
            })
        // Reports the scene together with whether a dialog object came back.
        AudioRecordBizHolder.crossModuleService.recordCheckDialogShowCallback(
            internalScene,
            bizDialog != null
        )
        return bizDialog
    }

    fun showTripDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene internalScene: Int,
        callback: Runnable? = null
    ): BizDialog? {
        val res = curPage.resources
        // The timeout is posted before the dialog is requested, and a go-settings click cancels it
        // through `onTripDialogPositiveClick`.
        Schedulers.postDelay(tripDialogTimeoutTask, TRIP_TIPS_DIALOG_TIMEOUT_DURATION_IN_MILLIS)
        // The chain on a go-settings click is `onGoSettingsClick`, which logs and records true,
        // then this lambda, then `onTripDialogPositiveClick`, which removes the timeout and runs
        // `callback`.
        return showPermissionDialog(
            curPage,
            internalScene,
            res.getString(R.string.hh_mic_permission_tips_dialog_content_for_trip_check),
            {
                onTripDialogPositiveClick(callback)
            },
            {
                onTripDialogNegativeClick()
            }
        )
    }

    fun showDefaultDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene internalScene: Int,
        callback: Runnable? = null
    ): BizDialog? {
        val res = curPage.resources
        return showPermissionDialog(
            curPage,
            internalScene,
            res.getString(R.string.hh_mic_permission_tips_dialog_content_for_default),
            {
                // This runs after the go-settings click has been logged and recorded; a null
                // `callback` skips it.
                callback?.run()
            }
        )
    }

    fun showStartOffDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene internalScene: Int,
        callback: Runnable? = null
    ): BizDialog? {
        val res = curPage.resources
        return showPermissionDialog(
            curPage,
            internalScene,
            res.getString(R.string.hh_mic_permission_tips_dialog_content_for_start_off),
            {
                callback?.run()
            }
        )
    }

    fun showAutoEndOffDialog(
        curPage: FragmentActivity,
        @MicPermissionChecker.InternalMicPermisCheckScene internalScene: Int,
        callback: Runnable? = null
    ): BizDialog? {
        val res = curPage.resources
        return showPermissionDialog(
            curPage,
            internalScene,
            res.getString(R.string.hh_mic_permission_tips_dialog_content_for_auto_end_off),
            {
                callback?.run()
            }
        )
    }

    /**
     * Nothing is shown when no service is available.
     */
    fun showToast(msg: String) {
        _acquireBizViewService()?.showToast(msg)
    }

    private fun onGoSettingsClick(
        @MicPermissionChecker.InternalMicPermisCheckScene internalScene: Int,
        positiveBtnClickCallback: Runnable?
    ) {
        AudioRecordBizHolder.logger.info(
            "BizViewServiceDelegate -> " +
                    MicPermissionChecker.sceneToString(internalScene) + "-麦克风权限提醒弹窗“去设置”按钮点击"
        )
        // Passes true for the go-settings choice; the cancel handler below passes false for the
        // same scene.
        AudioRecordBizHolder.crossModuleService.recordCheckGoSystemSettingsCallback(
            internalScene,
            true
        )
        // The positive callback runs only after logging and recording, so the record is made even
        // when it is null.
        positiveBtnClickCallback?.run()
    }

    private fun onPermissionCancelClick(
        @MicPermissionChecker.InternalMicPermisCheckScene internalScene: Int
    ) {
        AudioRecordBizHolder.logger.info(
            "BizViewServiceDelegate -> " +
                    MicPermissionChecker.sceneToString(internalScene) + "-麦克风权限提醒弹窗“取消”按钮点击"
        )
        AudioRecordBizHolder.crossModuleService.recordCheckGoSystemSettingsCallback(
            internalScene,
            false
        )
    }


    /**
     * Does the same as `createFloatCardView`, including its log line.
     */
    fun getPermissionFloatCardView(context: Context) = createFloatCardView(context)

    /**
     * The listening scene reuses the auto-end-off content and posts no timeout.
     */
    fun showListeningDialog(curPage: FragmentActivity, @MicPermissionChecker.InternalMicPermisCheckScene internalScene: Int, positiveBtnClickCallback: Runnable?) =
        showAutoEndOffDialog(curPage, internalScene, positiveBtnClickCallback)

    /**
     * The order-serving scene reuses the trip dialog, so it also starts the three-minute timeout.
     */
    fun showOrderServingDialog(curPage: FragmentActivity, @MicPermissionChecker.InternalMicPermisCheckScene internalScene: Int, positiveBtnClickCallback: Runnable?) =
        showTripDialog(curPage, internalScene, positiveBtnClickCallback)

    fun createFloatCardView(context: Context): BizPermissionFloatCardView? {
        // The `also` block logs the result even when it is null, so a failed creation still leaves
        // a log entry.
        return _acquireBizViewService()?.createPermissionFloatCardView(context).also {
            AudioRecordBizHolder.logger.info("BizViewServiceDelegate -> 创建麦克风权限申请提示卡片组件：" + it)
        }
    }
}
