/*
 * Adds an order notice for a reservation and reports a single true/false result through the
 * caller's callback. Before adding it, the code checks the system notification permission and
 * guides the user to turn it on when it is off. handleNotificationProcess is the entry point, and
 * it wraps the caller's callback so that every outcome also passes through showAddNoticeResult for
 * tracking. When permission is off, control moves from the dialog to handlePermissionResult and
 * then to a PermissionStateListener that waits for a state change. callApiAddOrderBoomNotice sends
 * the network request under a loading indicator, and handleNoticeResult also reaches it.
 */
package com.didi.sdk.business.core.home.orderboom.util

import com.didi.sdk.business.api.AccountProvider
import com.didi.sdk.business.api.ActivityProvider
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.NotificationPermissionService
import com.didi.sdk.business.api.OrderTracker
import com.didi.sdk.business.api.PermissionStates
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.BoomNoticeApi
import com.didi.sdk.business.core.home.api.NoticeApi
import com.didi.sdk.business.core.home.api.OrderBoomBiz
import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.NotificationUtil
import com.didi.sdk.foundation.tools.getStringRes
import com.didi.sdk.tools.utils.ActivityUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BoomNoticeManager {

    /**
     * 用户点击权限提示窗口的回调处理
     * @param callback 结果回调
     * @param info 预约单通知信息
     * @param method 点击的按钮类型
     */
    private fun handlePermissionResult(
        callback: BoomNoticeApi.Callback?,
        info: CalendarNoticeInfo?,
        method: Int,
        errno: Int,
        msg: String?
    ) {
        // Any button other than type 1, the "go open" button built in
        // showNotificationPermissionDialog, ends the flow with false; the type 2 "not open" button
        // is one such case.
        if (method != 1) {
            callback?.onResult(false)
            return
        }
        NotificationUtil.showNotificationGuide { }
        // After the guide is shown, the flow waits and resumes only when the permission service
        // reports a state change to this listener.
        NotificationPermissionService.getInstance().addListener(
            PermissionStateListener(callback, BoomNoticeManagerHandleNotificationProcessDialogClosure1x2(info, callback))
        )
    }

    /**
     * 检查通知权限后添加通知
     * @param info 预约单通知信息
     * @param callback 结果回调
     */
    fun handleNotificationProcess(info: CalendarNoticeInfo?, callback: BoomNoticeApi.Callback?) {
        // Every path below reports through innerCallback, so the caller's result and the success
        // or failure tracking always stay in step.
        val innerCallback = BoomNoticeApi.Callback {
            showAddNoticeResult(callback, it)
        }
        // When notifications are off, the dialog flow runs instead of subscribing; subscribeNotice
        // is reached directly only when they are already enabled.
        if (!NotificationUtil.isNotificationEnabled()) {
            showNotificationPermissionDialog(info, innerCallback)
            return
        }
        subscribeNotice(info, innerCallback)
    }

    /**
     * 添加导流单通知
     * @param info 预约单通知信息
     * @param callback 结果回调
     */
    internal fun callApiAddOrderBoomNotice(info: CalendarNoticeInfo?, callback: BoomNoticeApi.Callback?) {
        // Both response branches hide the loading indicator, so a request that completes either
        // way clears it.
        DialogService.getInstance().showLoading()
        GlobalScope.launch {
            // When info is null, orderId and noticeText are sent as empty strings rather than the
            // request being skipped.
            OrderBoomBiz().addOrderBoomNotice(
                info?.orderId ?: "", info?.noticeText ?: "", object : NetRequestCallback<BaseNetResponse> {
                    override fun onReceiveResponse(reqId: String?, response: BaseNetResponse?) {
                        DialogService.getInstance().hideLoading()
                        // Success needs both a non-null response and errno 0, so a null response
                        // or an errno of 1 yields false.
                        callback?.onResult(response != null && response.errno == 0)
                    }

                    override fun onReceiveError(reqId: String?, response: BaseNetResponse?) {
                        DialogService.getInstance().hideLoading()
                        callback?.onResult(false)
                    }
                }
            )
        }
    }

    /**
     * 通知/日历权限处理完后添加导流单通知
     */
    internal fun handleNoticeResult(info: CalendarNoticeInfo?, callback: NoticeApi.Callback?) {
        // Adapts the NoticeApi callback to BoomNoticeApi by method reference; a null callback
        // stays null, so the request still runs but no result is delivered.
        callApiAddOrderBoomNotice(info, callback?.let { BoomNoticeApi.Callback(it::onResult) })
    }

    /**
     * 显示添加预约单的结果
     * @param callback 结果回调
     * @param subscribeResult 订阅结果
     */
    private fun showAddNoticeResult(callback: BoomNoticeApi.Callback?, subscribeResult: Boolean) {
        callback?.onResult(subscribeResult)
        // The caller is told first, and then the outcome is recorded with the localized success or
        // failure text.
        if (subscribeResult) {
            OrderTracker.getInstance().trackSuccess(
                getStringRes(R.string.hh_home_add_notice_success)
            )
        } else {
            OrderTracker.getInstance().trackFailure(
                getStringRes(R.string.hh_home_add_notice_fail)
            )
        }
    }

    /**
     * 订阅通知
     * @param info 预约单通知信息
     * @param callback 结果回调
     */
    private fun subscribeNotice(info: CalendarNoticeInfo?, callback: BoomNoticeApi.Callback?) {
        // Hands info and callback to PermissionCallback, registered under the current user's uid.
        AccountProvider.getInstance().register(
            AccountProvider.getInstance().getUser().getUid(),
            PermissionCallback(info, callback)
        )
    }

    /**
     * 展示通知权限引导弹窗
     * @param info 预约单通知信息
     * @param callback 结果回调
     */
    private fun showNotificationPermissionDialog(
        info: CalendarNoticeInfo?,
        callback: BoomNoticeApi.Callback?
    ) {
        val activity = ActivityProvider.getInstance().getTopActivity()
        // A finishing top activity cannot host the dialog, so the flow ends with false at once.
        if (ActivityUtils.isActivityFinishing(activity)) {
            callback?.onResult(false)
            return
        }
        val dialogInfo: DialogServiceProvider.DialogInfo.Builder =
            DialogServiceProvider.DialogInfo.Builder()
                .setTitle(getStringRes(R.string.hh_home_notification_permission_tips_window_title))
                .setMessage(getStringRes(R.string.hh_home_notification_permission_tips_window_content))
                .addButton(
                    DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setText(getStringRes(R.string.hh_home_not_open))
                        .setType(2)
                        .build()
                )
                .addButton(
                    DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setText(getStringRes(R.string.hh_home_go_open))
                        .setType(1)
                        .setDismissOnClick(true)
                        .build()
                )
        val dismiss = DialogService.getInstance().showDialog(
            activity,
            dialogInfo.build()
        ) { method: Int, errno: Int, msg: String? ->
            handlePermissionResult(callback, info, method, errno, msg)
        }

        // A null return from showDialog is taken to mean the dialog was not shown, so the caller
        // still receives false.
        if (dismiss == null) {
            callback?.onResult(false)
        }
    }

    /**
     * 监听通知权限状态变化
     * @param callback 状态回调
     * @param callApiAddNotice 通知权限开启后执行
     */
    private class PermissionStateListener(
        private val callback: BoomNoticeApi.Callback?, private val callApiAddNotice: () -> Unit
    ) : PermissionStates.Listener {

        override fun onStateChanged(state: Int) {
            // Only state 1 is acted on; any other state leaves the listener registered and
            // waiting.
            if (state == 1) {
                // 为了避免多次触发回调，这里移除当前监听
                NotificationPermissionService.getInstance().removeListener(this)
                // Permission is checked again here, so a user who comes back without enabling it
                // gets false instead of the notice being added.
                if (NotificationUtil.isNotificationEnabled()) {
                    callApiAddNotice()
                } else {
                    callback?.onResult(false)
                }
            }
        }
    }
}
