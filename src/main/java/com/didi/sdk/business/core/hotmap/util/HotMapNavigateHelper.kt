/*
 * Gates navigation behind prompts: one dialog offers to go off duty before navigating, another
 * asks for confirmation about the destination name. Each show method builds a dialog description,
 * displays it, reports onShow to the optional intercept listener and routes the button result to a
 * private handler. The handler decides whether MapService navigation runs now, runs only after the
 * online-state service reports that going off duty has started, or does not run, and reports the
 * choice to the listener. StartOffListener connects the delayed case to the online-state service.
 */
package com.didi.sdk.business.core.hotmap.util

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo
import com.didi.sdk.business.api.MapService
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.hotmap.R

import dialog.InfoDialog

import intercept.InterceptDialogListeners

object HotMapNavigateHelper {

    /**
     * One-shot observer: it detaches itself on the first online-state callback of any kind, so it
     * runs the stored action at most once, and only if that first callback is onStartOff.
     */
    class StartOffListener : OnlineStateBusinessServiceProvider.OnlineStateListener2 {

        private var startOffSucceedListener: (() -> Unit)? = null

        override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
            startOffSucceedListener?.invoke()
            OnlineStateBusinessService.getInstance().removeListener(this)
        }

        override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
            OnlineStateBusinessService.getInstance().removeListener(this)
        }

        override fun onStartOn(triggeredBySetOnline: Boolean) {
            OnlineStateBusinessService.getInstance().removeListener(this)
        }

        override fun onEndOn(triggeredBySetOnline: Boolean) {
            OnlineStateBusinessService.getInstance().removeListener(this)
        }

        /**
         * The listener is added before startOff is called, so a callback raised during startOff
         * itself is not missed.
         */
        fun register(success: () -> Unit) {
            startOffSucceedListener = success
            OnlineStateBusinessService.getInstance()
                .addListener(this)
            OnlineStateBusinessService.getInstance().startOff()
        }

    }

    /**
     * 下班弹窗
     */
    private fun buildBlockNavDialogInfo(context: Context): DialogInfo {
        // Two buttons: an unhighlighted type-2 refuse button and a highlighted type-1 accept
        // button; being cancelable lets a dismissal reach the cancel listener set in
        // showNavDialog.
        return DialogInfo.Builder()
            .setType(1)
            .setIcon(R.drawable.hh_hotmapv2_icon_block_nav_order)
            .setTitle(context.resources.getString(R.string.hh_hotmapv2_block_nav_dialog_title))
            .setPriority(1)
            .setCancelable(true)
            .addButton(
                DialogButtonInfo.Builder()
                    .setType(2)
                    .setHighlight(false)
                    .setText(
                        context.resources.getString(R.string.hh_hotmapv2_dialog_content_on_refuse)
                    )
                    .build()
            )
            .addButton(
                DialogButtonInfo.Builder()
                    .setType(1)
                    .setHighlight(true)
                    .setText(
                        context.resources.getString(R.string.hh_hotmapv2_dialog_content_on_access)
                    )
                    .build()
            )
            .build()
    }

    /**
     * A single highlighted accept button, and unlike the off-duty dialog there is no setCancelable
     * call.
     */
    private fun buildDestDialogInfo(context: Context): DialogInfo? {
        return DialogInfo.Builder()
            .setType(1)
            .setTitle(context.resources.getString(R.string.hh_hotmapv2_dest_name_dialog_content))
            .setPriority(1)
            .addButton(
                DialogButtonInfo.Builder()
                    .setType(1)
                    .setHighlight(true)
                    .setText(
                        context.resources.getString(R.string.hh_hotmapv2_dest_name_dialog_on_access)
                    )
                    .build()
            )
            .build()
    }

    fun showNavDialog(
        activity: FragmentActivity,
        navInfo: MapServiceProvider.NavInfo?,
        interceptListener: InterceptDialogListeners.NavInterceptDialogListener?
    ) {
        val dialogInfo = buildBlockNavDialogInfo(activity)
        val dialog = InfoDialog(dialogInfo)
        dialog.setOnButtonClickListener { result, extra, errorInfo ->
            handleNavDialogResult(interceptListener, activity, navInfo, result, extra, errorInfo)
        }
        // Dismissing without pressing a button only reports onCancel and skips navigation
        // entirely.
        dialog.setOnCancelListener {
            dismissNavInterceptListener(interceptListener)
        }
        dialog.show(activity)
        // onShow is reported after show is called, once per call of this method.
        interceptListener?.onShow()
    }

    fun showDestInterceptDialog(
        activity: FragmentActivity,
        navInfo: MapServiceProvider.NavInfo?,
        interceptListener: InterceptDialogListeners.DestInterceptDialogListener?
    ) {
        val dialogInfo = buildDestDialogInfo(activity)
        // Shown through the shared DialogService instead of InfoDialog, so no cancel hook is
        // attached and only the result callback reaches handleDestDialogResult.
        DialogService.getInstance()
            .showDialog(activity, dialogInfo) { result, extra, errorInfo ->
                handleDestDialogResult(activity, navInfo, interceptListener, result, extra, errorInfo)
            }

        interceptListener?.onShow()
    }

    /**
     * 跳转
     */
    fun navigateTo(
        activity: FragmentActivity?,
        navInfo: MapServiceProvider.NavInfo?
    ) {
        // Both handlers funnel through here; activity and navInfo are passed on without any null
        // check.
        MapService.getInstance()
            .navigate(activity, navInfo)
    }

    /**
     * 下班弹窗处理，result 为 1 表示点击了确认按钮
     */
    private fun handleNavDialogResult(
        interceptListener: InterceptDialogListeners.NavInterceptDialogListener?,
        activity: FragmentActivity,
        navInfo: MapServiceProvider.NavInfo?,
        result: Int,
        extra: Int,
        errorInfo: String?
    ) {
        // Navigation waits until onStartOff fires, but onAccess is reported at once, before
        // navigation happens. If the service first reports end-off or either on transition, the
        // listener detaches and navigation never runs.
        if (result == 1) {
            StartOffListener().register {
                navigateTo(activity, navInfo)
            }
            interceptListener?.onAccess()
        } else {
            // Any result other than 1 still navigates immediately, just without going off duty.
            navigateTo(activity, navInfo)
            interceptListener?.onRefuse()
        }
    }

    /**
     * 目的地名称弹窗处理
     */
    private fun handleDestDialogResult(
        activity: FragmentActivity,
        navInfo: MapServiceProvider.NavInfo?,
        interceptListener: InterceptDialogListeners.DestInterceptDialogListener?,
        result: Int,
        extra: Int,
        errorInfo: String?
    ) {
        // Only result 1 navigates; any other value neither navigates nor notifies the listener.
        // extra and errorInfo are unused here and in the off-duty handler.
        if (result == 1) {
            navigateTo(activity, navInfo)
            interceptListener?.onAccess()
        }
    }

    private fun dismissNavInterceptListener(interceptListener: InterceptDialogListeners.NavInterceptDialogListener?) {
        interceptListener?.onCancel()
    }
}
