/*
 * Shows a message through ToastHelper, either immediately with logMessage or later by invoking a
 * LogMessageAction.
 */
package com.didi.sdk.business.core.sfc.home.util.invite

import com.didi.sdk.business.api.ToastHelper

/**
 * 显示提示消息
 */
class LogMessageAction(private val msg: String) : () -> Unit {
    override fun invoke() {
        logMessage(msg)
    }
}

fun logMessage(msg: String) {
    ToastHelper.getInstance().show(msg)
}
